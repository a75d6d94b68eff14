/*
 * Renders one row of a lazy list of player options, choosing the layout by variant: variants 0 and
 * 2 treat the element as an AudioOption, while 1 and any other value treat it as a QualityOption.
 * Variants 0 and 1 draw an OptionRow and the rest draw a labeledButton. Each click handler is
 * built from the shared StreamPlayer, the element and onItemClick.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.home.labeledButton
import app.player3.AudioOption
import app.player3.QualityOption
import app.player3.StreamPlayer
import app.ui.rows.OptionRow

class ListItemsContent(
    private val items: List<*>,
    private val itemStore: StreamPlayer,
    private val onItemClick: () -> Unit,
    private val variant: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        when (variant) {
            0 -> {
                // The unchecked cast throws ClassCastException if the list holds a different type
                // at this index, so the items must match the variant.
                val item = items[index] as AudioOption
                OptionRow(
                    title = item.label,
                    selected = item.selected,
                    onClick = remember(itemStore, item, onItemClick) {
                        // Remembered with itemStore, item and onItemClick as keys, so the handler
                        // is rebuilt only when one of them changes across recompositions.
                        PlayerTrackSwitchAction(itemStore, item, onItemClick, 0) as () -> Unit
                    },
                )
            }
            1 -> {
                val item = items[index] as QualityOption
                OptionRow(
                    title = item.label,
                    onClick = remember(itemStore, item, onItemClick) {
                        // Quality rows pass no selected flag, unlike audio rows.
                        SetIndexThenRun(itemStore, item, onItemClick, 0) as () -> Unit
                    },
                )
            }
            2 -> {
                val item = items[index] as AudioOption
                labeledButton(
                    text = item.label,
                    onClick = remember(itemStore, item, onItemClick) {
                        PlayerTrackSwitchAction(itemStore, item, onItemClick, 1) as () -> Unit
                    },
                    selected = item.selected,
                )
            }
            else -> {
                val item = items[index] as QualityOption
                labeledButton(
                    text = item.label,
                    onClick = remember(itemStore, item, onItemClick) {
                        SetIndexThenRun(itemStore, item, onItemClick, 1) as () -> Unit
                    },
                )
            }
        }
    }
}
