// Stands in for androidx.tv:tv-material3 (not published on Maven Central): Border and Glow,
// with only the members the app calls.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The outline a clickable surface draws over its content, in [shape]. */
@Immutable
class Border(val border: BorderStroke, val shape: Shape = RoundedCornerShape(8.dp)) {
    companion object {
        val None = Border(BorderStroke(0.dp, Color.Transparent), shape = RectangleShape)
    }
}

/** The coloured shadow a surface casts, [elevation] deep. */
@Immutable
class Glow(val elevationColor: Color, val elevation: Dp) {
    companion object {
        val None = Glow(elevationColor = Color.Transparent, elevation = 0.dp)
    }
}
