package app.home

import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend wrapper that requests a refresh. The given scope is not used.
 */
private class RefreshSuspendLambda(private val session: PartySession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.requestRefresh()
    }
}
