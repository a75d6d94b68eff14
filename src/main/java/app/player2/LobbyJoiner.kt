/*
 * Sends a "lobby" playback sync with an empty map when invoked as a suspend scope function, and
 * discards any failure.
 */
package app.player2

import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

class LobbyJoiner (
    private val repository: PartySession
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = join()

    suspend fun join() {
        runCatching {
            repository.syncPlayback("lobby", emptyMap())
        }
    }
}
