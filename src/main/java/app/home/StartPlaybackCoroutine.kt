/*
 * Asks the party to start playback at position 0 and stores the failure message, or null on
 * success.
 */
package app.home

import app.party.PartySession
import kotlinx.serialization.json.JsonPrimitive

suspend fun startPlayback(party: PartySession, errorState: androidx.compose.runtime.MutableState<String?>) {
    errorState.value = runCatching {
        party.syncPlayback("start", mapOf("positionSec" to JsonPrimitive(0)))
    }.exceptionOrNull()?.message
}
