// Stands in for androidx.tv:tv-material3 (not published on Maven Central): Card and CardDefaults,
// with only the members the app calls. A Card is a clickable surface (see Surface.kt) that lays
// its content out in a column.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    glow: CardGlow = CardDefaults.glow(),
    content: @Composable ColumnScope.() -> Unit,
) {
    ClickableSurface(onClick, onLongClick, true, modifier, surfaceLook(shape, colors, scale, border, glow)) {
        Column(content = content)
    }
}

object CardDefaults {
    private val ContainerShape = RoundedCornerShape(8.dp)

    fun shape(
        shape: Shape = ContainerShape,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
    ) = ClickableSurfaceShape(shape, focusedShape, pressedShape)

    /**
     * These defaults use Compose Material 3's MaterialTheme and contentColorFor, where the
     * library's CardDefaults use tv-material3's own theme and contentColorFor.
     */
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor: Color = contentColorFor(containerColor),
        focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColorFor(focusedContainerColor),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = contentColorFor(pressedContainerColor),
    ) = ClickableSurfaceColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor,
    )

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
    ) = ClickableSurfaceScale(scale, focusedScale, pressedScale)

    @Composable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = Border(BorderStroke(3.dp, MaterialTheme.colorScheme.outline), shape = ContainerShape),
        pressedBorder: Border = focusedBorder,
    ) = ClickableSurfaceBorder(border, focusedBorder, pressedBorder)

    fun glow(
        glow: Glow = Glow.None,
        focusedGlow: Glow = glow,
        pressedGlow: Glow = glow,
    ) = ClickableSurfaceGlow(glow, focusedGlow, pressedGlow)
}

typealias CardShape = ClickableSurfaceShape
typealias CardColors = ClickableSurfaceColors
typealias CardScale = ClickableSurfaceScale
typealias CardBorder = ClickableSurfaceBorder
typealias CardGlow = ClickableSurfaceGlow
