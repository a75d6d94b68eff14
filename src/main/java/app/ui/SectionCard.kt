/*
 * Draws a page section as a card: a 12dp rounded surface with a 1dp border, spaced from the screen
 * edges and 8dp from its neighbours, with its content stacked in a column 16dp inside the border.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.home.ColorPalette
import app.home.color

/** A section of a page on a rounded surface card, [padding] from the screen's sides. */
@Composable
fun SectionCard(padding: Dp, content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters: the first padding sits outside the background and border, so it
    // becomes the gap around the card, and the last padding sits inside them, so it becomes the
    // card's inner margin.
    Column(
        Modifier.padding(horizontal = padding, vertical = 8.dp).fillMaxWidth()
            .background(ColorPalette.surface.color, shape)
            .border(1.dp, ColorPalette.border.color, shape)
            .padding(16.dp),
        content = content,
    )
}
