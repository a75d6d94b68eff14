package app.party

class SendReaction(private val client: PartySession, private val reaction: String) {
    suspend fun run() {
        // Failures are swallowed here; the request is made with showError set.
        runCatching {
            client.request(
                "signal",
                JsonObject(mapOf("signal" to JsonPrimitives.string("reaction"), "reaction" to JsonPrimitives.string(reaction))),
                showError = true,
            )
        }
    }
}
