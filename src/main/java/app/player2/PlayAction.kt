package app.player2

import androidx.navigation.NavController
import app.core.Database
import app.data.playRoute
import app.party.Title

/** Opens a title: variant 0 resumes or starts playback, any other opens its details. */
class PlayAction(
    val navController: NavController,
    val title: Title,
    val variant: Int,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                val dao = Database.get().watchDao()
                // Progress is looked up by progressKey(), but the last episode by the plain id.
                val progress = dao.progress(title.progressKey())
                val id = title.id
                val lastEpisode = dao.lastEpisode(id)
                val type = title.type
                // Order matters: saved progress wins, then a tv title's last episode. A tv title
                // with neither opens its details page, and anything else goes to the movie route.
                val route = when {
                    progress != null -> {
                        // Position is truncated to whole seconds, and a missing season or episode
                        // becomes -1. For example, a movie at 90.7 s gives s=-1&e=-1&t=90.
                        val position = progress.positionSec.toInt()
                        val season = progress.season ?: -1
                        val episode = progress.episode ?: -1
                        "play/$type/$id?s=$season&e=$episode&t=$position"
                    }
                    type == "tv" && lastEpisode != null -> {
                        playRoute("tv", title.id, lastEpisode.first as Int?, lastEpisode.second as Int?)
                    }
                    type == "tv" -> "title/tv/$id"
                    else -> playRoute("movie", title.id)
                }
                navController.navigate(route)
            }
            else -> {
                val route = "title/" + title.type + "/" + title.id
                navController.navigate(route)
            }
        }
    }
}
