/*
 * Renders a title inside a full-size, top-start box, with one of two layouts chosen by switchId.
 * Both layouts dim the fallback text with the smoke palette colour.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

/**
 * With [switchId] 0: surface content showing [title] on one line, or [fallbackTitle] dimmed when the title is empty.
 * Otherwise: text field decoration showing [fallbackTitle] as a placeholder while [title] is empty.
 */
internal class TitleSurfaceContent(
    private val switchId: Int,
    private val title: String,
    private val fallbackTitle: String,
    private val textStyle: TextStyle,
) {
    /**
     * Only the non-zero branch uses inner; branch 0 ignores it, so the empty default lambda
     * suffices there.
     */
    @Composable
    operator fun invoke(inner: @Composable () -> Unit = {}) {
        when (switchId) {
            // Adds 14dp of horizontal padding, which the text-field branch does not.
            0 -> Box(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Text and colour use the same emptiness test, so an empty title shows
                // fallbackTitle in smoke and a non-empty one shows the title in white. Both are
                // cut to one line with an ellipsis. Palette values go through Color's ULong
                // constructor, so they must already be packed colour values.
                Text(
                    if (title.isEmpty()) fallbackTitle else title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle.copy(color = Color((if (title.isEmpty()) ColorPalette.smoke else ColorPalette.white).toULong()))
                )
            }
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The placeholder is drawn before inner in the same box, so inner's content paints
                // over it.
                if (title.isEmpty()) {
                    Text(fallbackTitle, style = textStyle.copy(color = Color(ColorPalette.smoke.toULong())))
                }
                // Runs whether or not the placeholder is shown.
                inner()
            }
        }
    }
}
