/*
 * Sends one playback command through the party session and writes a user-facing result message
 * into resultState; it is a suspend lambda meant to be launched in a coroutine.
 */
package app.player2

import app.party.PartySession
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement

class ActionRunner(val session: PartySession, val endpoint: String, val params: Map<String, JsonElement>, val successMessage: String, val resultState: MutableState<String?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Any throwable from sendPlayback is captured here rather than propagating, so the caller
        // always ends with a message.
        val failure = kotlin.runCatching {
            session.sendPlayback(endpoint, params)
        }.exceptionOrNull()
        val message = if (failure == null) {
            successMessage
        } else {
            // A failure without a message falls back to the fixed text.
            failure.message ?: "The TV didn't take that."
        }
        val writeDestination = resultState
        val commitPayload = message
        writeDestination.value = commitPayload
    }
}
