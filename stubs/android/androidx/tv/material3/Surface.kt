// Stands in for androidx.tv:tv-material3 (not published on Maven Central): the clickable Surface
// and ClickableSurfaceDefaults, with only the members the app calls. Like the library's, the
// surface is focusable, clicks on D-pad centre/Enter (long press for onLongClick), on tap and
// through semantics, and draws the shape, colours, scale, border and glow of its state
// (focused, pressed or resting).
package androidx.tv.material3

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    glow: ClickableSurfaceGlow = ClickableSurfaceDefaults.glow(),
    tonalElevation: Dp = 0.dp,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // As in the library, a raised surface in the theme's surface colour is tinted by its
    // elevation; other container colours are drawn as given.
    val scheme = MaterialTheme.colorScheme
    // Only this surface's own tonalElevation is counted here, and only the resting container
    // colour is tinted. The library also adds the tonal elevation of the surfaces this one sits
    // in, and passes its total down to nested surfaces; here a nested surface starts from zero.
    val tinted = if (tonalElevation > 0.dp && colors.containerColor == scheme.surface) {
        ClickableSurfaceColors(
            scheme.surfaceColorAtElevation(tonalElevation), colors.contentColor, colors.focusedContainerColor,
            colors.focusedContentColor, colors.pressedContainerColor, colors.pressedContentColor,
        )
    } else colors
    ClickableSurface(onClick, onLongClick, enabled, modifier, surfaceLook(shape, tinted, scale, border, glow), interactionSource, content)
}

object ClickableSurfaceDefaults {
    fun shape(
        shape: Shape = RoundedCornerShape(8.dp),
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
    ) = ClickableSurfaceShape(shape, focusedShape, pressedShape)

    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = contentColorFor(containerColor),
        focusedContainerColor: Color = MaterialTheme.colorScheme.inverseSurface,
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

    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        pressedBorder: Border = focusedBorder,
    ) = ClickableSurfaceBorder(border, focusedBorder, pressedBorder)

    fun glow(
        glow: Glow = Glow.None,
        focusedGlow: Glow = glow,
        pressedGlow: Glow = glow,
    ) = ClickableSurfaceGlow(glow, focusedGlow, pressedGlow)
}

@Immutable
class ClickableSurfaceShape internal constructor(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape)

@Immutable
class ClickableSurfaceColors internal constructor(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val pressedContainerColor: Color,
    val pressedContentColor: Color,
)

@Immutable
class ClickableSurfaceScale internal constructor(val scale: Float, val focusedScale: Float, val pressedScale: Float)

@Immutable
class ClickableSurfaceBorder internal constructor(val border: Border, val focusedBorder: Border, val pressedBorder: Border)

@Immutable
class ClickableSurfaceGlow internal constructor(val glow: Glow, val focusedGlow: Glow, val pressedGlow: Glow)

/** The look for the state a surface is in: pressed wins over focused, focused over resting. */
internal fun surfaceLook(
    shape: ClickableSurfaceShape,
    colors: ClickableSurfaceColors,
    scale: ClickableSurfaceScale,
    border: ClickableSurfaceBorder,
    glow: ClickableSurfaceGlow?,
): (Boolean, Boolean) -> SurfaceLook = { focused, pressed ->
    SurfaceLook(
        shape = if (pressed) shape.pressedShape else if (focused) shape.focusedShape else shape.shape,
        containerColor = if (pressed) colors.pressedContainerColor else if (focused) colors.focusedContainerColor else colors.containerColor,
        contentColor = if (pressed) colors.pressedContentColor else if (focused) colors.focusedContentColor else colors.contentColor,
        scale = if (pressed) scale.pressedScale else if (focused) scale.focusedScale else scale.scale,
        border = if (pressed) border.pressedBorder else if (focused) border.focusedBorder else border.border,
        glow = if (glow == null) Glow.None else if (pressed) glow.pressedGlow else if (focused) glow.focusedGlow else glow.glow,
    )
}

/** How a surface looks in one state; what Surface, Card and Button each pick from their *Defaults. */
internal class SurfaceLook(
    val shape: Shape,
    val containerColor: Color,
    val contentColor: Color,
    val scale: Float,
    val border: Border,
    val glow: Glow,
)

private val SelectKeys = setOf(Key.DirectionCenter, Key.Enter, Key.NumPadEnter)

/** The press that a held select key started; ended by its key-up (a click) or a long press. */
private class KeyPress(var press: PressInteraction.Press? = null)

@Composable
internal fun ClickableSurface(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    modifier: Modifier,
    look: (focused: Boolean, pressed: Boolean) -> SurfaceLook,
    interactions: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val interactionSource = interactions ?: remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val pressed by interactionSource.collectIsPressedAsState()
    /**
     * A disabled surface is not focusable and never counts as pressed, so it shows its resting
     * look. The library's colours, scale and border have separate disabled values, which these
     * classes do not have.
     */
    val current = look(focused, pressed && enabled)
    val scale by animateFloatAsState(current.scale, tween(125), label = "scale")
    val click by rememberUpdatedState(onClick)
    val longClick by rememberUpdatedState(onLongClick)
    val keyPress = remember { KeyPress() }
    Box(
        modifier
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .semantics {
                role = Role.Button
                onClick { click(); true }
                if (onLongClick != null) onLongClick { longClick?.invoke(); true }
                if (!enabled) disabled()
            }
            .onKeyEvent { event ->
                if (!enabled || event.key !in SelectKeys) return@onKeyEvent false
                when (event.type) {
                    KeyEventType.KeyDown -> {
                        val native = event.nativeKeyEvent
                        if (native.repeatCount == 0) {
                            keyPress.press = PressInteraction.Press(Offset.Zero).also { interactionSource.tryEmit(it) }
                        } else if (native.isLongPress && keyPress.press != null) {
                            val long = longClick
                            if (long != null) {
                                interactionSource.tryEmit(PressInteraction.Cancel(keyPress.press!!))
                                keyPress.press = null
                                long()
                            }
                        }
                        true
                    }
                    KeyEventType.KeyUp -> {
                        keyPress.press?.let {
                            interactionSource.tryEmit(PressInteraction.Release(it))
                            keyPress.press = null
                            click()
                        }
                        true
                    }
                    else -> false
                }
            }
            .pointerInput(enabled, onLongClick != null) {
                if (!enabled) return@pointerInput
                detectTapGestures(
                    onPress = { offset ->
                        val press = PressInteraction.Press(offset)
                        interactionSource.emit(press)
                        interactionSource.emit(if (tryAwaitRelease()) PressInteraction.Release(press) else PressInteraction.Cancel(press))
                    },
                    onLongPress = if (onLongClick != null) ({ _ -> longClick?.invoke() }) else null,
                    onTap = { click() },
                )
            }
            .focusable(enabled, interactionSource)
            .then(
                if (current.glow.elevation > 0.dp) {
                    Modifier.shadow(current.glow.elevation, current.shape, ambientColor = current.glow.elevationColor, spotColor = current.glow.elevationColor)
                } else Modifier
            )
            .then(if (current.border.border.width > 0.dp) Modifier.border(current.border.border, current.border.shape) else Modifier)
            .background(current.containerColor, current.shape)
            .clip(current.shape),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides current.contentColor) { content() }
    }
}
