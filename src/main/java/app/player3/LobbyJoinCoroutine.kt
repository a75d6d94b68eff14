/*
 * Sends a parameterless "lobby" sync. Invoking the object as a suspend function ignores the scope
 * and just calls join.
 */
package app.player3

import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

class LobbyJoinCoroutine(private val repository: PartySession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = join()

    suspend fun join() {
        // Failures are swallowed; the command is best-effort.
        runCatching {
            repository.syncPlayback("lobby", emptyMap())
        }
    }
}
