/*
 * Serves two roles chosen by kind. Kind 0 is a graphics-layer block that shifts and fades the
 * content by the value alpha returns, and any other kind runs alpha when focus is gained.
 */
package app.player2

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class FadeLayerSetter(
    private val kind: Int,
    private val alpha: (() -> Any?)?,
) : (Any?) -> Any {
    override fun invoke(o: Any?): Any =
        when (kind) {
            0 -> {
                val payload = o as GraphicsLayerScope
                // For kind 0, alpha must be non-null and must return a Number.
                val value = (alpha!!() as Number).toFloat()
                // With alpha() at 0.5, translationY receives 0.21.
                payload.translationY = 0.42f * value
                // For example, a value of 100 with a height of 400 gives 1 - 100/360 ≈ 0.72, and
                // the result is kept within 0.25 to 1.
                payload.alpha = (1.0f - value / (payload.size.height * 0.9f)).coerceIn(0.25f, 1.0f)
                Unit
            }

            else -> {
                val payload = o as FocusState
                // alpha runs only when hasFocus is true; a null alpha is skipped.
                if (payload.hasFocus) {
                    alpha?.invoke()
                }
                Unit
            }
        }
}
