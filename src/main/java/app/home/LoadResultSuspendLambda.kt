/*
 * A suspend action that asks a PartySession for a pair code and stores it in a state. If the
 * request throws, it stores null instead.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

@Suppress("TooGenericExceptionCaught")
internal class LoadResultSuspendLambda(private val session: PartySession, private val result: MutableState<Pair<String, String>?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.value = runCatching { session.requestPairCode() }.getOrNull()
    }
}
