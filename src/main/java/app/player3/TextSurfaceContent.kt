/*
 * Draws the inside of a small surface as either an icon with a label or a centered icon. The mode
 * is chosen by kind, and the same title string serves as the label text or as the icon's
 * description.
 */
package app.player3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

class TextSurfaceContent(
    private val icon: ImageVector,
    private val title: String,
    private val kind: Int,
) {

    // kind 0: icon followed by a short label; any other kind: a centered icon only
    val content: @Composable BoxScope.() -> Unit = {
        when (kind) {
            // The row fills the height of the parent so its items center vertically, with 12 dp of
            // padding at each side.
            0 ->
                Row(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The description is null because the visible label beside the icon already
                    // names it.
                    Icon(
                        icon,
                        null,
                        Modifier
                            .width(18.dp)
                            .height(18.dp),
                    )
                    // 7 dp of space separates the 18 dp icon from the label.
                    Spacer(Modifier.width(7.dp))
                    // The label is capped at 150 dp and kept to one line. Longer titles end with
                    // an ellipsis.
                    Text(
                        text = title,
                        modifier = Modifier.widthIn(max = 150.dp),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

            else ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // No text is shown in this mode, so the title is passed as the icon's content
                    // description. The icon is larger here, at 28 dp.
                    Icon(
                        icon,
                        title,
                        Modifier
                            .width(28.dp)
                            .height(28.dp),
                    )
                }
        }
    }
}
