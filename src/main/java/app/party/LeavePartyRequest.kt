/*
 * Posts the token to the party leave endpoint, then closes the response without reading it or
 * checking its status.
 */
package app.party

class LeavePartyRequest(private val client: PartySession, private val token: String) {
    suspend fun run() {
        val call = client.client.inner.newCall(DownloadViewModel().apply {
            setUrl("https://watchparty.example/api/party/leave")
            method("POST", HttpBodies.create(JsonObject(mapOf("token" to JsonPrimitives.string(token))).toString(), client.jsonMediaType))
        }.build())
        call.execute().close()
    }
}
