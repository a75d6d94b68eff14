package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.common.KeyMapping
import app.party.Title
import app.player2.ItemGetterLambda
import app.player2.ItemRenderer2

/**
 * kind selects the scope type together with the key, content type and renderer variant; kind 0
 * needs a LazyGridScope, all others a LazyListScope.
 */
internal class RowListContent(
    private val items: List<Title>,
    private val onOpen: T2.E_2,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The scope is cast without a check, so a scope of the wrong type for kind throws
     * ClassCastException.
     */
    override fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                (scope as LazyGridScope).items(
                    count = items.size,
                    key = KeyMapping(5).let { fn -> RetrySearchTask(fn, items, 2) },
                    contentType = IndexedListAction(0, items),
                    itemContent = W.a_2(1229287273, ItemRenderer2(items, onOpen, 7), true)
                )
            }
            1 -> {
                (scope as LazyListScope).items(
                    count = items.size,
                    key = MappingFunction(7).let { fn -> IndexedFunction(3, fn, items) },
                    contentType = ItemGetterLambda(27, items),
                    itemContent = W.a_2(-632812321, ItemRenderer2(items, onOpen, 4), true)
                )
            }
            // Kinds 1 and 2 differ only in the numeric variants passed to the key, content type
            // and renderer helpers.
            2 -> {
                (scope as LazyListScope).items(
                    count = items.size,
                    key = MappingFunction(8).let { fn -> IndexedFunction(4, fn, items) },
                    contentType = ItemGetterLambda(28, items),
                    itemContent = W.a_2(-632812321, ItemRenderer2(items, onOpen, 5), true)
                )
            }
            else -> {
                (scope as LazyListScope).items(
                    count = items.size,
                    key = MappingFunction(16).let { fn -> IndexedFunction(7, fn, items) },
                    contentType = IndexedListAction(2, items),
                    itemContent = W.a_2(-632812321, ItemRenderer2(items, onOpen, 9), true)
                )
            }
        }
    }
}
