/*
 * Wraps a session so that running it as a suspend block with a CoroutineScope only calls leave().
 * The scope it receives is ignored.
 */
package app.player2

import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(val repository: PartySession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        repository.leave()
    }
}
