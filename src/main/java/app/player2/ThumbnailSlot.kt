/*
 * Content slot for a Coil subcomposed async image that draws only an empty square Spacer of size
 * dp, ignoring both the scope and the painter state.
 */
package app.player2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

public class ThumbnailSlot(
    public val size: Float,
) {
    @Composable
    public operator fun invoke(
        scope: SubcomposeAsyncImageScope,
        state: AsyncImagePainter.State,
    ) {
        Spacer(Modifier.size(Dp(size)))
    }
}
