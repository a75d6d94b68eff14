package app.home

import androidx.compose.ui.layout.Placeable

/**
 * kind picks the branch: 0 to 12 index into items, 13 calls d, anything else calls g. The last two
 * need item to be a Placeable.PlacementScope.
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
                val scope = item as Placeable.PlacementScope
                for (i in items.indices) {
                    with(scope) { (items[i] as Placeable).place(0, 0) }
                }
                Unit
            }
            else -> {
                // Any kind below 0 or above 13 lands here. The loop matches 13 but goes through placeRelative.
                val scope = item as Placeable.PlacementScope
                for (i in items.indices) {
                    with(scope) { (items[i] as Placeable).placeRelative(0, 0) }
                }
                Unit
            }
        }
}
