/*
 * Masks content that is already drawn: a rectangle painted with BlendMode.DstIn keeps the content
 * where the brush is opaque black and removes it where the brush is transparent, with partial
 * alpha in between. The variant only changes the gradient's axis and how value sets its stops.
 */
package app.player2

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

/**
 * Draws the content and fades it out with a gradient mask: variant 0 towards the bottom,
 * 1 in from the left edge over [value] dp, any other from fraction [value] to the right edge.
 */
class GradientDrawLambda(
    val value: Float,
    val variant: Int
) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            when (variant) {
                0 -> {
                    // The content has to be drawn before the mask, because DstIn only scales what
                    // is already in the destination.
                    drawContent()
                    // This is the fade height as a fraction measured up from the bottom. For
                    // example, 48 dp at density 2 is 96 px, which on a 480 px tall area gives 0.8.
                    // A fade taller than the area clamps to 0.
                    val fadeStart = (1f - Dp(value).toPx() / size.height).coerceIn(0f, 1f)
                    drawRect(
                        brush = Brush.verticalGradient(
                            fadeStart to Color.Black,
                            1f to Color.Transparent,
                        ),
                        blendMode = BlendMode.DstIn,
                    )
                }
                1 -> {
                    drawContent()
                    // For example, 24 dp at density 2 on a 480 px width gives 0.1.
                    val protectStart = (Dp(value).toPx() / size.width).coerceIn(0f, 1f)
                    drawRect(
                        brush = Brush.horizontalGradient(
                            0f to Color.Transparent,
                            protectStart to Color.Black,
                        ),
                        blendMode = BlendMode.DstIn,
                    )
                }
                else -> {
                    // Here value is used directly as the black stop, with no dp conversion.
                    drawContent()
                    drawRect(
                        brush = Brush.horizontalGradient(
                            value to Color.Black,
                            1f to Color.Transparent,
                        ),
                        blendMode = BlendMode.DstIn,
                    )
                }
            }
        }
    }
}
