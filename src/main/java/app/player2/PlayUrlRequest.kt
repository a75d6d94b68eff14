package app.player2

import androidx.compose.runtime.MutableState
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

internal class PlayUrlRequest(
    private val client: T2.E_2,
    private val type: String,
    private val streamId: Int,
    private val primary: Int?,
    private val secondary: Int?,
    private val source: O.f0_2
) : () -> Unit {

    override fun invoke() {
        // 1) Current playback time
        val resolved = source.k()

        // A missing season or episode is sent as -1, so the query always carries both keys.
        val s = primary ?: -1
        val ep = secondary ?: -1

        // 2) Build destination reference
        val startPos = resolved.toInt()

        // Example: type "tv", id 12, s 1, e 3, position 95 gives play/tv/12?s=1&e=3&t=95.
        val destination = buildString {
            append("play/")
            append(type)
            append("/")
            append(streamId)
            append("?s=")
            append(s)
            append("&e=")
            append(ep)
            append("&t=")
            append(startPos)
        }

        // 3) Navigate to player destination
        client.m(destination, NavActionHandler(18))
    }
}

/**
 * Wraps startPartyPlayback as a no-argument callback.
 */
internal class PartyPlayRequest(
    private val session: PartySession,
    private val client: T2.E_2,
    private val type: String,
    private val streamId: Int,
    private val state: MutableState<Boolean>,
    private val scope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        startPartyPlayback(session, client, type, streamId, state, scope)
    }
}
