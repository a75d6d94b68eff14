/*
 * Asks the party session for a pair code and stores the result in shared state. The state becomes
 * null if the request throws.
 */
package app.player3

import androidx.compose.runtime.MutableState
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

class PlaybackStateCollector(
    private val session: PartySession,
    private val state: MutableState<Pair<*, *>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resultObj = runCatching { session.requestPairCode() }
        state.value = resultObj.getOrNull()
    }
}
