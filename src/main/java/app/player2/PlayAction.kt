/*
 * Builds a navigation route for a title and navigates to it once per call. Playback reads saved
 * progress and the last episode from the app store and takes the first route that applies.
 */
package app.player2

import androidx.navigation.NavController
import app.home.PlayUrlBuilder.buildPlayUrl
import app.party.Title
import net.alvenex.tv.FlyApp

/** Opens a title: variant 0 resumes or starts playback, any other opens its details. */
class PlayAction(
    val navController: NavController,
    val title: Title,
    val variant: Int,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                val dao = FlyApp.instance.store
                // Progress is looked up by the title key, but the last episode by the plain id.
                val progress = dao.getContinueWatchingItem(title.key)
                val id = title.id
                val lastEpisode = dao.getLastEpisode(id)
                val type = title.mediaType
                // The checks run in this order: saved progress, a TV title's last episode, a TV
                // details page, then movie playback. For example, progress with no season or
                // episode on movie 10 at 754 s gives play/movie/10?s=-1&e=-1&t=754.
                val route = when {
                    progress != null -> {
                        val position = progress.positionSec.toInt()
                        val season = progress.season ?: -1
                        val episode = progress.episode ?: -1
                        "play/$type/$id?s=$season&e=$episode&t=$position"
                    }
                    type == "tv" && lastEpisode != null -> {
                        buildPlayUrl("tv", title.id, lastEpisode.first, lastEpisode.second)
                    }
                    // A TV title with neither progress nor a last episode opens its details page
                    // rather than a player.
                    type == "tv" -> "title/tv/$id"
                    else -> buildPlayUrl("movie", title.id)
                }
                navController.navigate(route)
            }
            else -> {
                val route = "title/" + title.mediaType + "/" + title.id
                navController.navigate(route)
            }
        }
    }
}
