/*
 * Runs one navigation for a SavedItem when invoked, after first clearing pendingState. Modes 0 and
 * 3 open the player at the saved position. Modes 1 and 4 open it from the start. Mode 2 and any
 * other value open the title page. Each route is built from request.mediaType and request.id, with
 * season and episode added for player routes.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.ledger.SavedItem

class PlayClickAction(
    val navigator: NavController,
    val request: SavedItem,
    val pendingState: MutableState<String?>,
    val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                // Cleared before navigating in every mode, so pendingState is null even if
                // navigate throws.
                pendingState.value = null
                val type = request.mediaType
                // toInt() truncates toward zero, so 125.7 seconds becomes t=125.
                val positionSec = request.positionSec.toInt()
                // A missing season or episode is written as -1, never left out.
                val season = request.season ?: -1
                val episode = request.episode ?: -1
                val route = StringBuilder("play/").append(type).append("/")
                route.append(request.id).append("?s=").append(season).append("&e=")
                // For example, type tv, id 42, season 1, episode 3 and position 125.7 give
                // play/tv/42?s=1&e=3&t=125.
                navigator.navigate(route.append(episode).append("&t=").append(positionSec).toString())
            }
            1 -> {
                pendingState.value = null
                val type = request.mediaType
                val season = request.season ?: -1
                val episode = request.episode ?: -1
                val route = StringBuilder("play/").append(type).append("/")
                route.append(request.id).append("?s=").append(season).append("&e=")
                // This is the same route as mode 0, except t is always 0.
                navigator.navigate(route.append(episode).append("&t=0").toString())
            }
            2 -> {
                pendingState.value = null
                val type = request.mediaType
                // Type movie and id 7 give title/movie/7.
                navigator.navigate("title/" + type + "/" + request.id)
            }
            // Same as mode 0.
            3 -> {
                pendingState.value = null
                val type = request.mediaType
                val positionSec = request.positionSec.toInt()
                val season = request.season ?: -1
                val episode = request.episode ?: -1
                val route = StringBuilder("play/").append(type).append("/")
                route.append(request.id).append("?s=").append(season).append("&e=")
                navigator.navigate(route.append(episode).append("&t=").append(positionSec).toString())
            }
            4 -> {
                pendingState.value = null
                val type = request.mediaType
                val season = request.season ?: -1
                val episode = request.episode ?: -1
                val route = StringBuilder("play/").append(type).append("/")
                route.append(request.id).append("?s=").append(season).append("&e=")
                navigator.navigate(route.append(episode).append("&t=0").toString())
            }
            else -> {
                pendingState.value = null
                val type = request.mediaType
                navigator.navigate("title/" + type + "/" + request.id)
            }
        }
    }
}
