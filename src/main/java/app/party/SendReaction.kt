/*
 * Sends a reaction as an authenticated signal request, wrapping the call in runCatching so a
 * failure never reaches the caller.
 */
package app.party

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class SendReaction(private val client: PartySession, private val reaction: String) {
    suspend fun run() {
        runCatching {
            client.request(
                "signal",
                JsonObject(mapOf("signal" to JsonPrimitive("reaction"), "reaction" to JsonPrimitive(reaction))),
                auth = true,
            )
        }
    }
}
