/*
 * Wraps a string and a numeric variant, and draws the string in one of six text styles when the
 * object is invoked inside composition. The variant picks the padding, size, weight and colour.
 */
package app.player2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding

// Text content for list items, buttons and surfaces, picked by variant.
class PanelContent(
    val text: String,
    val variant: Int,
)
{
    @Composable
    operator fun invoke()
    {
        // Variants 0 to 2 use the Material 3 Text, and the rest use the older Material Text. Any
        // value outside 0 to 4, negatives included, falls through to the last style.
        when (variant)
        {
            0 -> Text(text, Modifier.padding(18.dp), color = ColorPalette.silver.color, fontSize = 12.sp)
            // Sets no colour or padding, so the colour comes from the surrounding content.
            1 -> Text(
                text = text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )

            2 -> Text(text, Modifier.padding(horizontal = edgePadding, vertical = 6.dp), color = ColorPalette.title.color, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            3 -> androidx.compose.material.Text(text, Modifier.padding(12.dp), color = ColorPalette.silver.color, fontSize = 12.sp)
            // Cuts the text to one line, ending it with an ellipsis.
            4 -> androidx.compose.material.Text(text, fontSize = 13.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
            else -> androidx.compose.material.Text(text, Modifier.padding(horizontal = 12.dp, vertical = 6.dp), fontSize = 13.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.3.sp)
        }
    }
}
