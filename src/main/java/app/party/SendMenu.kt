package app.party

class SendMenu(private val client: PartySession, private val menu: JsonObject?) {
    suspend fun run() {
        // A null menu is sent as an explicit JSON null.
        runCatching { client.request("menu", JsonObject(mapOf("menu" to (menu ?: JsonNull))), showError = true) }.onFailure {
            // Clears lastSnapshot so it no longer matches the unsent menu.
            client.lastSnapshot = ""
        }
    }
}
