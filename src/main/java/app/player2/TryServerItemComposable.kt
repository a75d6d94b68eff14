/*
 * Renders one "Try Server" row per server name in a lazy list, and tapping a row asks the
 * controller to request that server. Mode 0 draws an OptionRow and any other mode a PanelRow.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.player3.StreamPlayer
import app.ui.panel.PanelRow
import app.ui.rows.OptionRow

class TryServerItemComposable(
    val servers: List<String>,
    val controller: StreamPlayer,
    val currentServer: MutableState<String?>,
    val statusMap: MutableState<Map<String, String>>,
    val mode: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        val index = p2
        val server = servers[index]
        val title = "Try Server $server"
        // This local shadows the servers list and holds a Boolean that is true when this row's
        // server equals currentServer.
        val servers = currentServer.value == server
        (@Composable {
        when {
            mode == 0 -> {
                OptionRow(
                    title = title,
                    subtitle = (if (servers) "Searching" else statusMap.value[server]),
                    onClick = { controller.requestServer(server) }
                )
            }

            else -> {
                PanelRow(
                    title = title,
                    onClick = { controller.requestServer(server) },
                    subtitle = (if (servers) "Searching" else statusMap.value[server])
                )
            }
        }
        } as (Composer, Int) -> Unit)(p3, 0)
    }
}
