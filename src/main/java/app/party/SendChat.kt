/*
 * Sends a text chat message with replyTo 0 as an authenticated request; the body is cut to its
 * first 500 characters.
 */
package app.party

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class SendChat(private val client: PartySession, private val text: String) {
    suspend fun run() {
        // Any failure is swallowed.
        runCatching {
            client.request(
                "chat",
                JsonObject(mapOf("kind" to JsonPrimitive("text"), "body" to JsonPrimitive(text.take(500)), "replyTo" to JsonPrimitive(0))),
                auth = true,
            )
        }
    }
}
