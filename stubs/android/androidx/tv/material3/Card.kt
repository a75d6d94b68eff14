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
import androidx.compose.runtime.Immutable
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
    ClickableSurface(onClick, onLongClick, true, modifier, { focused, pressed ->
        SurfaceLook(
            shape = if (pressed) shape.pressedShape else if (focused) shape.focusedShape else shape.shape,
            containerColor = if (pressed) colors.pressedContainerColor else if (focused) colors.focusedContainerColor else colors.containerColor,
            contentColor = if (pressed) colors.pressedContentColor else if (focused) colors.focusedContentColor else colors.contentColor,
            scale = if (pressed) scale.pressedScale else if (focused) scale.focusedScale else scale.scale,
            border = if (pressed) border.pressedBorder else if (focused) border.focusedBorder else border.border,
            glow = if (pressed) glow.pressedGlow else if (focused) glow.focusedGlow else glow.glow,
        )
    }) {
        Column(content = content)
    }
}

object CardDefaults {
    private val ContainerShape = RoundedCornerShape(8.dp)

    fun shape(
        shape: Shape = ContainerShape,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
    ) = CardShape(shape, focusedShape, pressedShape)

    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor: Color = contentColorFor(containerColor),
        focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColorFor(focusedContainerColor),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = contentColorFor(pressedContainerColor),
    ) = CardColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor,
    )

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
    ) = CardScale(scale, focusedScale, pressedScale)

    @Composable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = Border(BorderStroke(3.dp, MaterialTheme.colorScheme.outline), shape = ContainerShape),
        pressedBorder: Border = focusedBorder,
    ) = CardBorder(border, focusedBorder, pressedBorder)

    fun glow(
        glow: Glow = Glow.None,
        focusedGlow: Glow = glow,
        pressedGlow: Glow = glow,
    ) = CardGlow(glow, focusedGlow, pressedGlow)
}

@Immutable
class CardShape internal constructor(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape)

@Immutable
class CardColors internal constructor(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val pressedContainerColor: Color,
    val pressedContentColor: Color,
)

@Immutable
class CardScale internal constructor(val scale: Float, val focusedScale: Float, val pressedScale: Float)

@Immutable
class CardBorder internal constructor(val border: Border, val focusedBorder: Border, val pressedBorder: Border)

@Immutable
class CardGlow internal constructor(val glow: Glow, val focusedGlow: Glow, val pressedGlow: Glow)
