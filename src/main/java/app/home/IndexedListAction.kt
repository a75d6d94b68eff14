package app.home

/**
 * kind picks the branch: 0 to 12 index into items, 13 calls d, anything else calls g. The last two
 * need item to be x0.Q_2.
 */
class IndexedListAction(private val kind: Int, private val items: List<Any?>) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? =
        when (kind) {
            in 0..12 -> {
                // Only reads the item at the given index; the result is always null.
                items[(item as Number).toInt()]
                null
            }
            13 -> {
                // Places every child at (0, 0).
                val scope = item as x0.Q_2
                for (i in items.indices) {
                    x0.Q_2.d(scope, items[i] as x0.S_2, 0, 0)
                }
                Unit
            }
            else -> {
                // Any kind below 0 or above 13 lands here. The loop matches 13 but goes through g.
                val scope = item as x0.Q_2
                for (i in items.indices) {
                    x0.Q_2.g(scope, items[i] as x0.S_2, 0, 0)
                }
                Unit
            }
        }
}
