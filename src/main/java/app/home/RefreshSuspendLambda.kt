package app.home

import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend wrapper that requests a refresh: the socket reconnects and the server pushes the room
 * afresh. The given scope is not used.
 */
class RefreshSuspendLambda(private val session: PartySession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.connectSocket()
    }
}
