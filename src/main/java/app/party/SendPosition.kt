/*
 * Reports a playback position in seconds for the session through syncPlayback, dropping any
 * failure.
 */
package app.party

import kotlinx.serialization.json.JsonPrimitive

class SendPosition(private val client: PartySession, private val sessionId: String, private val positionSec: Double) {
    suspend fun run() {
        runCatching { client.syncPlayback(sessionId, mapOf("positionSec" to JsonPrimitive(positionSec))) }
    }
}
