/*
 * Sends a "here" or "ready" status and stores the error text, or null on success.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.party.PartySession
import kotlin.coroutines.cancellation.CancellationException

suspend fun setReadyState(party: PartySession, here: Boolean, stateHolder: MutableState<String?>) {
    val s = if (here) "here" else "ready"
    val ex = runCatching { party.sendStatus(s) }.exceptionOrNull()
    // runCatching also catches cancellation, so it is rethrown to keep coroutine cancellation
    // working.
    if (ex is CancellationException) throw ex
    // Uses toString when the exception has no message.
    val e = ex?.let { it.message ?: it.toString() }
    stateHolder.value = e
}
