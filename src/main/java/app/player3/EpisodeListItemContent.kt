/*
 * Renders one entry of an episode list as a labeled button. The caller supplies a position, and
 * the episode there gets a ReportAction built from the shared constructor values. The button is
 * marked selected when its episode number equals selectedId.
 */
package app.player3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.party.Episode
import app.home.labeledButton
import kotlinx.coroutines.CoroutineScope

internal class EpisodeListItemContent(
    private val items: List<Episode>,
    private val onClick: () -> Unit,
    private val host: StreamPlayer,
    private val scope: CoroutineScope,
    private val navController: NavController,
    private val route: String,
    private val index: Int,
    private val selectedId: Int?
) {
    @Composable
    fun Item(position: Int) {
        // position must be within the bounds of items, or the lookup throws.
        val episode = items[position]
        // For example, number 3 and name "Pilot" give the label "3. Pilot".
        val label = "${episode.number}. ${episode.name}"
        // The keys make recomposition reuse the same action object and rebuild it only when an
        // input changes. selectedId is not a key because the action does not use it.
        val action = remember(onClick, host, scope, episode, navController, route, index) {
            ReportAction(onClick, host, scope, navController, route, index, episode)
        }
        labeledButton(label, action, selected = selectedId == episode.number)
    }
}
