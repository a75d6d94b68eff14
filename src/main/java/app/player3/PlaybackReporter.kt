/*
 * Keeps a local player in step with a shared party session. report() reads the session's playback
 * JSON and either pops back while the session is in the lobby, or navigates to the synced title's
 * play route when it differs from what this client is playing.
 */
package app.player3

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.party.PartySession
import kotlinx.serialization.json.JsonObject

class PlaybackReporter(
    private val player: StreamPlayer?,
    private val enabled: Boolean,
    private val store: PartySession,
    private val channel: NavController,
    private val clientType: String,
    private val index: Int,
    private val seasonId: Int?,
    private val episodeId: Int?,
    private val playbackState: State<JsonObject?>
) {
    fun report() {
        // Nothing is reported without a player that has an active session, or when reporting is
        // disabled.
        if (player?.activeSession == null || enabled.not()) return

        val raw_playback_state = playbackState.value
        // If the JSON can't be parsed into media, the call ends with no navigation.
        val m = PartySession.parseMedia(raw_playback_state) ?: return
        // In the lobby state only channel.popBackStack() is called, with no route comparison.
        if (store.currentState() == "lobby") {
            channel.popBackStack()
            return
        }

        val synced_media_type = m.mediaType
        val synced_tmdb_id = m.tmdbId
        val synced_season = m.season
        val synced_episode = m.episode
        // A different media type or TMDB id counts as a change even for TV; season and episode are
        // compared only when this client is on "tv".
        val movie_changed = synced_media_type != clientType || synced_tmdb_id != index
        val tv_changed = clientType == "tv" && (synced_season != seasonId || synced_episode != episodeId)

        if (movie_changed || tv_changed) {
            // Null season or episode becomes -1, so TV 1399 season 2 with no episode gives
            // "play/tv/1399?s=2&e=-1&t=0"; t=0 starts at the beginning.
            val synced_route = "play/$synced_media_type/$synced_tmdb_id?s=${synced_season ?: -1}&e=${synced_episode ?: -1}&t=0"
            // launchSingleTop keeps repeated reports from stacking copies of the same route on
            // top.
            channel.navigate(synced_route) { launchSingleTop = true }
        }
    }
}
