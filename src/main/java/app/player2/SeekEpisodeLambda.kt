/*
 * Handles picking an episode. It runs onFinished first, then either reports the episode's season
 * and number for an active PartySession or navigates the player NavController to a built play URL.
 */
package app.player2

import androidx.navigation.NavController
import app.party.Episode
import app.home.PlayUrlBuilder
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

class SeekEpisodeLambda(
    private val onFinished: () -> Unit,
    private val episodeInfo: PartySession?,
    private val player: NavController,
    private val mediaId: String,
    private val seasonNumber: Int,
    private val scope: CoroutineScope,
) : Function1<Episode, Unit> {

    override fun invoke(obj: Episode) {
        val ep = obj
        onFinished.invoke()
        val episodeNum = ep.number
        val seasonNum = ep.season

        // With a session, no navigation happens here; only reportWatchProgress runs.
        if (episodeInfo != null) {
            reportWatchProgress(
                session = episodeInfo,
                scope = scope,
                season = seasonNum,
                episode = episodeNum
            )
        } else {
            // Both the constructor's seasonNumber and the episode's own season go to the URL
            // builder.
            val url = PlayUrlBuilder.buildPlayUrl(
                mediaId,
                seasonNumber,
                seasonNum,
                episodeNum
            )
            player.navigate(url, NavActionHandler(27) as androidx.navigation.NavOptionsBuilder.() -> Unit)
        }
    }
}
