package app.party

class SendChat(private val client: PartySession, private val text: String) {
    suspend fun run() {
        runCatching {
            client.request(
                "chat",
                JsonObject(mapOf("kind" to JsonPrimitives.string("text"), "body" to JsonPrimitives.string(text.take(500)), "replyTo" to JsonPrimitives.number(0))),
                showError = true,
            )
        }
    }
}
