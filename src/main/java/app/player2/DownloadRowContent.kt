/*
 * Backs a lazy row whose cells are either download items (kind 0) or filter chips (any other
 * kind). The same items list, onClick and state are read differently by kind: for downloads, state
 * and onClick go to the row callbacks, while for filters, onClick turns a filter into its label
 * and state holds the chosen filter.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.home.selectableChip
import net.alvenex.tv.download.DownloadItem

/** Render either a downloads row or filter row. */
internal class DownloadRowContent(
    private val kind: Int,
    private val items: List<Any>,
    private val onClick: (Any?) -> Any?,
    private val state: MutableState<String?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        when (kind) {
            0 -> {
                // With kind 0 every element must be a DownloadItem, or the cast throws.
                val item = items[index] as DownloadItem
                DownloadItemRow(
                    item,
                    true,
                    remember(item) { CallbackAction(item, 0, state) } as () -> Unit,
                    remember(onClick, item) { CallbackAction(1, onClick, item, false) } as () -> Unit,
                )
            }

            else -> {
                val filter = items[index] as String
                // Here onClick works as a label lookup and must return a String.
                val label = onClick(filter) as String
                // A chip shows as selected when its filter equals state.value, and tapping it
                // stores that filter.
                selectableChip(
                    label,
                    remember(filter) { { state.value = filter } },
                    selected = filter == state.value,
                )
            }
        }
    }
}
