/*
 * Adds one lazy list item per entry of items to the scope it is invoked with. Each item is drawn
 * by an EpisodeRowContent2 built from the two content callbacks. mode only picks the flag passed
 * to EpisodeRowContent2 and the codes given to the key and content-type lambdas. Every call
 * returns Unit.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyListScope
import app.ledger.SavedItem

class LazyRowItems(val items: List<*>, val headerContent: (Any?) -> Any?, val itemContent: (Any?) -> Any?, val mode: Int) : (Any?) -> Any {
    override fun invoke(scopeArg: Any?): Any {
        // The argument must be a LazyListScope, or this cast throws.
        val scope = scopeArg as LazyListScope
        when (this.mode) {
            0 -> {
                val card = EpisodeRowContent2(items as List<SavedItem>, headerContent as (SavedItem) -> Unit, itemContent as (SavedItem) -> Unit, 1)
                // The count is items.size. The second argument gives each index its key and the
                // third gives its content type, both read from the same list. The row for an index
                // is drawn by card.
                scope.items(
                    items.size,
                    IndexedItemLambda(22, ValueMapper(19), items) as (Int) -> Any,
                    ItemGetterLambda(6, items),
                ) { index -> card(this, index) }
                return Unit
            }
            else -> {
                // Every mode other than 0 takes this branch, with flag 0 and codes 21, 17 and 5.
                val card = EpisodeRowContent2(items as List<SavedItem>, headerContent as (SavedItem) -> Unit, itemContent as (SavedItem) -> Unit, 0)
                scope.items(
                    items.size,
                    IndexedItemLambda(21, ValueMapper(17), items) as (Int) -> Any,
                    ItemGetterLambda(5, items),
                ) { index -> card(this, index) }
                return Unit
            }
        }
    }
}
