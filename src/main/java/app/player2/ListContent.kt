/*
 * Fills a lazy list in one of two layouts, chosen by which public constructor built it: passing
 * items before the player gives mode 0, and passing the player first gives mode 1. Mode 0 emits
 * one row per item. Mode 1 emits an optional SyncControlsLambda row, then an AutoEntryItem row,
 * then the item rows, each with its own key and content-type lambdas.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.player3.StreamPlayer

class ListContent private constructor(
    private val mode: Int,
    private val player: StreamPlayer,
    private val items: List<Any>,
    private val onClick: () -> Unit,
) : (LazyListScope) -> Unit {
    constructor(player: StreamPlayer, items: List<Any>, onClick: () -> Unit) : this(1, player, items, onClick)

    constructor(items: List<Any>, player: StreamPlayer, onClick: () -> Unit) : this(0, player, items, onClick)

    override fun invoke(scope: LazyListScope) {
        if (mode == 0) {
            scope.items(
                items.size,
                IndexedItemLambda(11, NavActionHandler(29), items) as (Int) -> Any,
                ItemGetterLambda(22, items) as (Int) -> Any?,
                ListItemsContent(items, player, onClick, 0)
            )
        } else {
            // The SyncControlsLambda row is added only when the player reports it can be
            // controlled, so the rows after it sit one index later when it is present.
            if (player.canControl()) {
                scope.item(null, null, SyncControlsLambda(player, 2))
            }
            scope.item(null, null, AutoEntryItem(0, player, onClick))
            scope.items(
                items.size,
                IndexedItemLambda(12, ValueMapper(0), items) as (Int) -> Any,
                ItemGetterLambda(23, items) as (Int) -> Any?,
                ListItemsContent(items, player, onClick, 1)
            )
        }
    }
}
