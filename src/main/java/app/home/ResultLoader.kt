package app.home

import app.party.PartySession
import androidx.compose.runtime.MutableState

/**
 * Requests a pair from [PartySession.requestPairCode] and stores it in target;
 * any failure stores null.
 */
internal class ResultLoader(
    private val source: PartySession,
    private val target: MutableState<Pair<String, String>?>,
) {
    suspend fun load() {
        // Throwable is caught, so coroutine cancellation also stores null instead of propagating.
        val pair: Pair<String, String>? =
            try { source.requestPairCode() }
            catch (e: Throwable) { null }
        target.value = pair
    }
}
