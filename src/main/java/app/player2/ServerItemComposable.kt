/*
 * Renders one row of a lazy list of streams. servers maps list positions to indexes in streams,
 * and the row's label comes from that stream. The row is marked selected when its index equals
 * selectedIndex. Mode 0 draws an OptionRow and any other mode a PanelRow, and both use the same
 * remembered StreamSelectAction as the click handler.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.player3.StreamPlayer
import app.ui.panel.PanelRow
import app.ui.rows.OptionRow
import net.alvenex.tv.net.Stream

class ServerItemComposable(
    val servers: List<Int>,
    val selectedIndex: MutableState<Int>,
    val controller: StreamPlayer,
    val onSelect: () -> Unit,
    val streams: MutableState<List<Stream>>,
    val mode: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        val localServerIndex = p2
        // p2 is the position in the lazy list, not a stream index: with servers = [3, 5], position
        // 1 reads streams[5]. Every entry must lie within streams.value, or the lookup throws.
        val index = servers[localServerIndex]
        val title = run {
            streams.value[index].buildLabel()
        }
        val active = index == selectedIndex.value
        (@Composable {
        // The handler is rebuilt only when the index, the selection state, the controller or
        // onSelect changes.
        val onClick = remember(index, selectedIndex, controller, onSelect) {
            // Mode 0 passes 0 and every other mode passes 1.
            StreamSelectAction(index, controller, onSelect, selectedIndex, if (mode == 0) 0 else 1)
        }
        when {
            mode == 0 -> {
                OptionRow(
                    title = title,
                    selected = active,
                    onClick = onClick
                )
            }

            else -> {
                PanelRow(
                    title = title,
                    onClick = onClick,
                    selected = active
                )
            }
        }
        } as (Composer, Int) -> Unit)(p3, 0)
    }
}
