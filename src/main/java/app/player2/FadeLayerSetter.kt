package app.player2

internal class FadeLayerSetter(
    private val kind: Int,
    private val alpha: (() -> Any?)?,
) : (Any?) -> Any {
    override fun invoke(o: Any?): Any =
        when (kind) {
            0 -> {
                val payload = o as h0.P_2
                // alpha must be non-null and return a Number for kind 0.
                val value = (alpha!!() as Number).toFloat()
                // With alpha() at 0.5, q receives 0.21.
                payload.q(0.42f * value)
                // Clamped to 0.25..1.0 whatever the ratio.
                payload.a((1.0f - value / (g0.f_2.b(payload.J) * 0.9f)).coerceIn(0.25f, 1.0f))
                Unit
            }

            else -> {
                val payload = o as f0.q_2
                // alpha runs only when b() is true; a null alpha is skipped.
                if (payload.b()) {
                    alpha?.invoke()
                }
                Unit
            }
        }
}
