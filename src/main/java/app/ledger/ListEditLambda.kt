/*
 * Adds or removes one title in the reminders list or the watchlist, writing the new list into the
 * map passed to invoke. The current list is read from the store and searched. A match is dropped
 * and reported to UserStore.markDeleted. If there is no match, an entry built by
 * UserStore.titleJson goes to the front and the list is cut to a fixed length.
 */
package app.ledger

import app.json.optDouble
import app.json.optInt
import app.json.optString
import app.party.Title
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Edits the stored reminders (variant 0) or watchlist (any other variant) for [target]:
 * an entry already present is removed, otherwise a new entry is added.
 */
class ListEditLambda(
    val store: UserStore,
    val target: Title,
    val variant: Int,
) : (MutableMap<String, JsonElement>) -> Unit {
    override fun invoke(p1: MutableMap<String, JsonElement>) {
        @Suppress("UNCHECKED_CAST")
        val p: MutableMap<String, JsonElement> = p1
        when (variant) {
            0 -> {
                val existing = store.getList("reminders")
                var found: JsonObject? = null
                // Reminders match on id alone. Every element must be a JsonObject, or the cast
                // throws ClassCastException.
                for (el in existing) {
                    val o = el as JsonObject
                    if (o.optInt("id") == target.id) {
                        found = o
                        break
                    }
                }
                if (found != null) {
                    // List minus removes only the first element equal to the match, so any further
                    // equal entry stays in the list.
                    val filtered = existing - found
                    p["reminders"] = JsonArray(filtered)
                    // The value passed is one past the removed entry's addedAt, so 5000 gives
                    // 5001. A missing addedAt gives 1.
                    val bump = found.optDouble("addedAt")?.toLong() ?: 0L
                    UserStore.markDeleted(p, "reminders", "tv:" + target.id, bump + 1)
                } else {
                    val entry = listOf(JsonObject(UserStore.titleJson(target) + mapOf(
                        Pair("mediaType", JsonPrimitive("tv")),
                        Pair("addedAt", JsonPrimitive(System.currentTimeMillis())),
                    )))
                    // The new entry goes first, so once 200 items exist the last one is dropped.
                    val capped = (entry + existing).take(200)
                    p["reminders"] = JsonArray(capped)
                }
            }
            else -> {
                // This is taken before the search but is used only when a new entry is added.
                val stamp = System.currentTimeMillis()
                val existing = store.getList("watchlist")
                var found: JsonObject? = null
                for (el in existing) {
                    val o = el as JsonObject
                    // Watchlist entries must match on both mediaType and id, so the same id under
                    // another media type is a separate title.
                    if (o.optString("mediaType") == target.mediaType && o.optInt("id") == target.id) {
                        found = o
                        break
                    }
                }
                if (found != null) {
                    val filtered = existing - found
                    p["watchlist"] = JsonArray(filtered)
                    val bump = found.optDouble("addedAt")?.toLong() ?: 0L
                    UserStore.markDeleted(p, "watchlist", target.key, bump + 1)
                } else {
                    val entry = listOf(JsonObject(UserStore.titleJson(target) + Pair("addedAt", JsonPrimitive(stamp))))
                    // This uses the same prepend-and-cut as reminders, with a limit of 500.
                    val capped = (entry + existing).take(500)
                    p["watchlist"] = JsonArray(capped)
                }
            }
        }
    }
}
