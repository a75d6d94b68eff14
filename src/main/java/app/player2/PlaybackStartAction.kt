package app.player2

import androidx.compose.runtime.MutableIntState
import api.MediaApi
import app.party.PartySession
import app.player3.StreamPlayer
import app.player3.searchStreams
import kotlinx.serialization.json.JsonPrimitive
import net.alvenex.tv.FlyApp

/**
 * Runs one of four unrelated suspend actions chosen by stage. target must be of the type that
 * stage casts it to, otherwise a ClassCastException is thrown.
 */
class PlaybackStartAction(
    private val target: Any,
    private val stage: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (stage) {
        0 -> {
            // Announces the start to the party at position zero.
            val jsonElement = JsonPrimitive(0)
            val pairs = mapOf(Pair("positionSec", jsonElement))
            (target as PartySession).syncPlayback("start", pairs)
            Unit
        }
        1 -> {
            // The raw (4K) stream search for the player's title, with its viewer and sync identity.
            val player = target as StreamPlayer
            player.searchStreams(raw = true)
        }
        2 -> {
            val api = target as MediaApi
            api.fetchRandomHorrorId()
        }
        else -> {
            val api = FlyApp.instance.api
            // Requests the page one past the state's value.
            val page = (target as MutableIntState).intValue + 1
            api.fetchPopularPeople(page)
        }
    }
}
