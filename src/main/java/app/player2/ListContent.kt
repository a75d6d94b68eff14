package app.player2

import app.player3.StreamPlayer
import app.ui.compose.ListIndexLambda

/**
 * Mode 0 renders only the items. Mode 1 puts optional sync controls and an auto entry before the
 * items. The two public constructors differ only in argument order, which selects the mode.
 */
class ListContent private constructor(
    private val mode: Int,
    private val player: StreamPlayer,
    private val items: List<Any>,
    private val onClick: () -> Unit,
) : (w.h_2) -> Unit {
    constructor(player: StreamPlayer, items: List<Any>, onClick: () -> Unit) : this(1, player, items, onClick)

    constructor(items: List<Any>, player: StreamPlayer, onClick: () -> Unit) : this(0, player, items, onClick)

    override fun invoke(scope: w.h_2) {
        if (mode == 0) {
            scope.Y(
                items.size,
                IndexedItemLambda(11, ItemKeySelector(29), items),
                ListIndexLambda(22, items),
                W.a_2(-632812321, ListItemsContent(items, player, onClick, 0), true)
            )
        } else {
            // Sync controls are added only when the player reports it has them.
            if (player.hasSyncControls()) {
                o.a_2.n(scope, null, W.a_2(-706019800, SyncControlsLambda(player, 2), true), 3)
            }
            o.a_2.n(scope, null, W.a_2(-1412428979, AutoEntryItem(player, onClick, 0), true), 3)
            scope.Y(
                items.size,
                IndexedItemLambda(12, ValueMapper(0), items),
                ListIndexLambda(23, items),
                W.a_2(-632812321, ListItemsContent(items, player, onClick, 1), true)
            )
        }
    }
}
