package app.party

class SendPosition(private val client: PartySession, private val sessionId: String, private val positionSec: Double) {
    suspend fun run() {
        // Failures are swallowed, and a lost position update is never retried.
        runCatching { client.sendPlaybackCommand(sessionId, mapOf("positionSec" to JsonPrimitives.number(positionSec))) }
    }
}
