package app.player3

import androidx.media3.common.Player
import androidx.navigation.NavController

/**
 * Navigates to the play route for this title (season/episode, position in whole seconds),
 * pausing the owner's player first.
 */
internal class PlaybackTracker(
    private val owner: StreamPlayer?,
    private val navController: NavController,
    private val type: String,
    private val mediaId: Int,
    private val season: Int?,
    private val episode: Int?,
    private val playerClock: Player,
) : () -> Unit {
    override fun invoke() {
        // Pause first so the old player doesn't keep playing under the new screen.
        owner?.exoPlayer?.pause()
        // Whole seconds only: 90 999 ms gives t=90.
        val pos = (playerClock.currentPosition / 1000).toInt()
        // -1 stands for no season or episode.
        val route = "play/$type/$mediaId?s=${season ?: -1}&e=${episode ?: -1}&t=$pos"
        navController.navigate(
            route,
            NavGraphConfigurator.navigatePlay,
        )
    }
}
