/*
 * Builds an edit that rewrites "customLists" in the map it is invoked with. It starts from the
 * lists currently held by [state] and never reads the map itself. Mode 0 appends a freshly built
 * list object. Every other mode finds the list whose id equals listName and adds or removes the
 * title there.
 */
package app.ledger

import app.party.Title
import app.json.optArray
import app.json.optInt
import app.json.optString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Mode 0 creates a new list named [listName], optionally holding [key];
 * any other mode toggles [key] in the list whose id is [listName].
 */
class CustomListEdit(
    private val state: UserStore,
    private val listName: String,
    private val key: Title?,
    private val mode: Int,
) : (MutableMap<String, JsonElement>) -> Unit {

    override fun invoke(p1: MutableMap<String, JsonElement>) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val next = p1 as MutableMap<String, Any?>
                val now = System.currentTimeMillis()
                val item = buildJsonObject {
                    // Ids get an "l_" prefix plus eight characters from UserStore.generate, and
                    // toggle mode later looks lists up by this id.
                    put("id", "l_" + UserStore.generate(8))
                    // Names are trimmed and then cut to 48 characters, so "  Weekend  " is stored
                    // as "Weekend".
                    put("name", listName.trim().take(MAX_LIST_NAME_LENGTH))
                    put("createdAt", now)
                    put("updatedAt", now)
                    put(
                        "items",
                        JsonArray(
                            buildList {
                                if (key != null) {
                                    add(JsonObject(UserStore.titleJson(key) + ("addedAt" to JsonPrimitive(now))))
                                }
                            },
                        ),
                    )
                }
                // The new list is appended last and take keeps the first 40, so when 40 lists
                // already exist the new one is left out of the result.
                next["customLists"] = JsonArray((state.getList("customLists") + item).take(MAX_USER_LISTS))
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val next = p1 as MutableMap<String, Any?>
                val now = System.currentTimeMillis()
                // Lists whose id differs from listName pass through unchanged; if no id matches,
                // the same lists are written back.
                val updated = state.getList("customLists").map { list ->
                    if (list.optString("id") == listName) {
                        // Entries that are not objects are dropped, and a missing items array
                        // counts as empty.
                        val items = list.optArray("items")?.filterIsInstance<JsonObject>() ?: emptyList()
                        // A title is matched by mediaType plus numeric id; key must be non-null in
                        // this mode or the !! throws.
                        val removing = items.find {
                            it.optString("mediaType") == key!!.mediaType && it.optInt("id") == key.id
                        }
                        // A present title is removed and an absent one is appended with addedAt;
                        // takeLast(400) drops from the front, so adding to a full list removes its
                        // oldest item.
                        val nextItems = if (removing != null) {
                            items - removing
                        } else {
                            val itemJson = UserStore.titleJson(key!!) + ("addedAt" to JsonPrimitive(now))
                            (items + JsonObject(itemJson)).takeLast(MAX_LIST_ITEMS)
                        }
                        // Map plus replaces only items and updatedAt, so the list's id, name and
                        // createdAt are kept.
                        JsonObject(
                            list + mapOf(
                                "items" to JsonArray(nextItems),
                                "updatedAt" to JsonPrimitive(now),
                            ),
                        )
                    } else {
                        list
                    }
                }
                next["customLists"] = JsonArray(updated)
            }
        }
    }

    companion object {
        private const val MAX_LIST_NAME_LENGTH = 48
        private const val MAX_USER_LISTS = 40
        private const val MAX_LIST_ITEMS = 400
    }
}
