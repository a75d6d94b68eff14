package app.home

class FocusPropertiesAction(
    private val scope: w.y_2,
    private val fallback: f0.n_2,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            // Kind 0 expects an f0.i_2 and returns Unit, while any other kind returns an f0.n_2.
            0 -> {
                val panel = obj as f0.i_2
                panel.a(FocusPropertiesAction(scope, fallback, 1))
                panel.d(MappingFunction(0))
                Unit
            }
            else -> {
                val combined = scope.d.a() == 0
                if (combined) fallback else f0.n_2.b
            }
        }
    }
}
