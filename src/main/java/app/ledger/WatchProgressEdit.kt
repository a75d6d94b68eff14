/*
 * Applies one playback event for a title to the mutable state map, reading the existing lists from
 * [state]. Each call first drops the title's entries from "continueWatching". With fullSync the
 * title stays out and a completion record is prepended to "completed"; otherwise a fresh progress
 * entry goes to the front. History and, for TV episodes, the show's last episode are updated when
 * their conditions hold. Lists keep the newest first and are capped.
 */
package app.ledger

import app.party.Title
import app.json.optInt
import app.json.optObject
import app.json.optString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class WatchProgressEdit(
    private val state: UserStore,
    private val fullSync: Boolean,
    private val key: Title,
    private val timestamp: Long,
    private val includeHistory: Boolean,
    private val season: Int?,
    private val episode: Int?,
    private val positionSec: Double,
    private val durationSec: Double,
    private val episodeTitle: String?,
    private val imdbId: String?,
) : (MutableMap<String, JsonElement>) -> Unit {

    override fun invoke(p1: MutableMap<String, JsonElement>) {
        @Suppress("UNCHECKED_CAST")
        val next = p1 as MutableMap<String, Any?>
        val continueItems = state.getList("continueWatching").filterNot {
            it.optString("mediaType") == key.mediaType && it.optInt("id") == key.id
        }

        if (fullSync) {
            next["continueWatching"] = JsonArray(continueItems)
            // Besides leaving the title out of the new list, the removal is recorded under
            // key.key with this timestamp.
            UserStore.markDeleted(p1, "continueWatching", key.key, timestamp)

            // Completion records are unique per title, season and episode, so finishing the same
            // episode again replaces its record.
            val completed = state.getList("completed").filterNot {
                it.optInt("id") == key.id &&
                    it.optString("mediaType") == key.mediaType &&
                    it.optInt("season") == season &&
                    it.optInt("episode") == episode
            }
            val completedItem = buildJsonObject {
                put("mediaType", key.mediaType)
                put("id", key.id)
                put("completedAt", timestamp)
                // Season and episode are written only as a pair; if either is null, neither key is
                // stored.
                if (season != null && episode != null) {
                    put("season", season)
                    put("episode", episode)
                }
            }
            next["completed"] = JsonArray((listOf(completedItem) + completed).take(500))
        } else {
            val currentWatch = UserStore.titleJson(key)
            // Map plus lays these progress fields over the title's base JSON, so any shared key
            // takes the value set here.
            val updated = currentWatch + buildJsonObject {
                put("positionSec", positionSec)
                put("durationSec", durationSec)
                if (season != null) put("season", season)
                if (episode != null) put("episode", episode)
                if (episodeTitle != null) put("episodeTitle", episodeTitle.take(MAX_TITLE_LENGTH))
                if (imdbId != null) put("imdbId", imdbId)
                key.vote?.let { put("voteAverage", it.toDouble()) }
                put("updatedAt", timestamp)
            }
            // Since the old entry was filtered out above, the title moves to the front; with 20
            // entries, the last one falls off.
            next["continueWatching"] =
                JsonArray((listOf(JsonObject(updated)) + continueItems).take(MAX_CONTINUE_ITEMS))
        }

        if (includeHistory) {
            // History keeps one entry per title, so a rewatch moves it to the front with a new
            // watchedAt, capped at 100.
            val history = state.getList("history").filterNot {
                it.optInt("id") == key.id && it.optString("mediaType") == key.mediaType
            }
            val historyItem = UserStore.titleJson(key) + ("watchedAt" to JsonPrimitive(timestamp))
            next["history"] = JsonArray((listOf(JsonObject(historyItem)) + history).take(MAX_HISTORY_ITEMS))
        }

        if (key.mediaType == "tv" && season != null && episode != null) {
            // lastEpisode maps the show id, as a string, to its latest season and episode. A
            // missing object starts an empty map, and a later call for the same show overwrites
            // its entry.
            val current = state.stateRef.value.optObject("lastEpisode")?.toMutableMap()
                ?: mutableMapOf()
            current[key.id.toString()] = buildJsonObject {
                put("season", season)
                put("episode", episode)
                put("updatedAt", timestamp)
            }
            next["lastEpisode"] = JsonObject(current)
        }
    }

    companion object {
        private const val MAX_TITLE_LENGTH = 300
        private const val MAX_CONTINUE_ITEMS = 20
        private const val MAX_HISTORY_ITEMS = 100
    }
}
