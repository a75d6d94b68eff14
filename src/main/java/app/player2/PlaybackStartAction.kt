package app.player2

import app.common.currentApi
import app.home.ScreenSections
import app.party.AlveNexApi
import app.party.PartySession
import app.player3.StreamPlayer
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonPrimitive
import net.alvenex.tv.FlyApp

/**
 * Runs one of four unrelated suspend actions chosen by stage. target must be of the type that
 * stage casts it to, otherwise a ClassCastException is thrown.
 */
class PlaybackStartAction(
    private val target: Any,
    private val stage: Int,
) {
    suspend fun run(): Any? = when (stage) {
        0 -> {
            // Announces the start to the party at position zero.
            val jsonElement = JsonPrimitive(0)
            val pairs = mapOf(Pair("positionSec", jsonElement))
            (target as PartySession).sendEvent("start", pairs)
            Unit
        }
        1 -> {
            val player = target as StreamPlayer
            val api = player.app.api
            val app = player.app
            val viewerId = app.store.viewerId
            val session = app.sync.currentSession()
            api.loadStreams(player.detail, viewerId, player.season, player.episode, session, true, episodes = player.episodes)
        }
        2 -> {
            val api = target as AlveNexApi
            api.fetchRandomHorrorId()
        }
        else -> {
            val api = FlyApp.currentApi()
            val formatter: DateTimeFormatter = ScreenSections.shortDate
            // Requests the page one past the value of k().
            val page = (target as O.h0_2).k() + 1
            api.fetchPopularPeople(page)
        }
    }
}
