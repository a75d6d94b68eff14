/*
 * Registers a list of title items with a lazy grid or a lazy list, depending on kind. Kind 0
 * treats the scope as a LazyGridScope. Every other value treats it as a LazyListScope, so a scope
 * of the wrong type throws ClassCastException. Each branch registers items.size entries. It pairs
 * a key function, a content-type function and an ItemRenderer2 with the items and the
 * NavController, and the numbers passed to these differ by branch.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavController
import app.party.Title
import app.player2.ItemGetterLambda
import app.player2.ItemRenderer2

// Item content from a composable lambda: a checked cast to a function type would read the
// ComposableLambda as arity 2, so the cast goes through a type parameter.
@Suppress("UNCHECKED_CAST")
private fun <T> content(lambda: Any): T = lambda as T

internal class RowListContent(
    private val items: List<Any?>,
    private val onOpen: NavController,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        // Only 0, 1 and 2 have their own branches. For example, kind 5 or -1 takes the else
        // branch.
        when (kind) {
            // In the grid branch, keys come from each Title's key. Every element of items must
            // therefore be a Title with a distinct key, or the cast or the grid fails.
            0 -> {
                (scope as LazyGridScope).items(
                    count = items.size,
                    key = { item: Any? -> (item as Title).key }.let { fn -> IndexedLambda(2, fn, items) as (Int) -> Any },
                    contentType = IndexedListAction(0, items) as (Int) -> Any?,
                    itemContent = content<@Composable LazyGridItemScope.(Int) -> Unit>(composableLambdaInstance(1229287273, true, ItemRenderer2(items, onOpen, 7)))
                )
            }
            // Kinds 1 and 2 build the same kind of list. They differ only in the numbers given to
            // the key mapper, the content-type getter and the renderer.
            1 -> {
                (scope as LazyListScope).items(
                    count = items.size,
                    key = MappingFunction(7).let { fn -> IndexedLambda(3, fn, items) as (Int) -> Any },
                    contentType = ItemGetterLambda(27, items) as (Int) -> Any?,
                    itemContent = content<@Composable LazyItemScope.(Int) -> Unit>(composableLambdaInstance(-632812321, true, ItemRenderer2(items, onOpen, 4)))
                )
            }
            // Same shape as kind 1, using mapper 8, getter 28 and renderer variant 5.
            2 -> {
                (scope as LazyListScope).items(
                    count = items.size,
                    key = MappingFunction(8).let { fn -> IndexedLambda(4, fn, items) as (Int) -> Any },
                    contentType = ItemGetterLambda(28, items) as (Int) -> Any?,
                    itemContent = content<@Composable LazyItemScope.(Int) -> Unit>(composableLambdaInstance(-632812321, true, ItemRenderer2(items, onOpen, 5)))
                )
            }
            else -> {
                (scope as LazyListScope).items(
                    count = items.size,
                    key = MappingFunction(16).let { fn -> IndexedLambda(7, fn, items) as (Int) -> Any },
                    contentType = IndexedListAction(2, items) as (Int) -> Any?,
                    itemContent = content<@Composable LazyItemScope.(Int) -> Unit>(composableLambdaInstance(-632812321, true, ItemRenderer2(items, onOpen, 9)))
                )
            }
        }
    }
}
