package app.party

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

class SendMenu(private val client: PartySession, private val menu: JsonObject?) {
    suspend fun run() {
        // A null menu is sent as an explicit JSON null.
        runCatching { client.request("menu", JsonObject(mapOf("menu" to (menu ?: JsonNull))), auth = true) }.onFailure {
            // Clears lastSnapshotTag so it no longer matches the unsent menu.
            client.lastSnapshotTag = ""
        }
    }
}
