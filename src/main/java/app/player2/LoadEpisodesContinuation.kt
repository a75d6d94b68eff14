package app.player2

import androidx.compose.runtime.MutableState
import app.party.PartySession

/** Loads the cast receivers into [source], falling back to an empty list on any failure, then clears [episodesState]. */
class LoadEpisodesContinuation(
    private val session: PartySession,
    private val source: MutableState<List<Any?>>,
    private val episodesState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // Any Throwable, including cancellation, yields an empty receiver list.
        val receivers = try {
            session.nearbyReceivers()
        } catch (e: Throwable) {
            emptyList()
        }
        // The list is stored before the flag clears, so anyone waiting on the flag sees the
        // result.
        source.value = receivers
        episodesState.value = false
    }
}
