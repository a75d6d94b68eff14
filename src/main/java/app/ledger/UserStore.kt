package app.ledger

import android.content.Context
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import app.json.optArray
import app.json.optInt
import app.json.optObject
import app.json.optString
import app.party.Title
import java.io.File
import java.security.SecureRandom
import kotlin.random.Random

/**
 * Persists the user's library and settings in user.json and exposes the current state as a flow.
 */
class UserStore(context: Context) {
    /**
     * The app's private files directory holds user.json; it is read once to seed state and
     * rewritten by every save.
     */
    private val file = File(context.filesDir, "user.json")
    /**
     * These preferences hold identifiers kept per device, outside user.json: ledger_device,
     * viewer_id, sync_code, device_id and device_name.
     */
    val prefs = context.getSharedPreferences("fly", Context.MODE_PRIVATE)

    /**
     * A stored value is reused only if it is exactly 12 lowercase hex characters; anything else,
     * such as "ABC123" or a missing entry, is replaced with a fresh value that is saved through
     * apply.
     */
    fun getLedgerDevice(): String {
        return prefs.getString("ledger_device", null)
            ?.takeIf { it.matches(Regex("^[a-f0-9]{12}$")) } ?: run {
            val fresh = (1..12).map { "0123456789abcdef"[Random.nextInt(16)] }.joinToString("")
            prefs.edit().putString("ledger_device", fresh).apply(); fresh
        }
    }

    /**
     * The state starts from user.json when it parses as a JSON object; if the file is missing,
     * unreadable or holds something else, it starts as {"v":1}.
     */
    private val state = kotlinx.coroutines.flow.MutableStateFlow(
        runCatching { Json { ignoreUnknownKeys = true }.parseToJsonElement(file.readText()).jsonObject }
            .getOrNull() ?: buildJsonObject { put("v", 1) }
    )
    val stateRef: kotlinx.coroutines.flow.StateFlow<JsonObject> = state

    /**
     * Called after a save with notify set; update always passes true, so every edit made through
     * update fires it.
     */
    var onChanged: (() -> Unit)? = null

    /**
     * The state value is set before the file write, so collectors of stateRef see the new object
     * even if writing throws inside runCatching.
     */
    @Synchronized
    fun save(json: JsonObject, notify: Boolean) {
        state.value = json
        // Atomic write: persist to a temp sibling, then rename over user.json so a crash
        // never leaves a torn file.
        runCatching { val tmp = File(file.parentFile, "user.json.tmp"); tmp.writeText(json.toString()); tmp.renameTo(file) }
        if (notify) onChanged?.invoke()
    }

    /**
     * Entries that ItemParser.parseItem returns null for are dropped; the remaining ones keep
     * their stored order.
     */
    fun getWatchlist(): List<SavedItem> = getList("watchlist").mapNotNull { ItemParser.parseItem(it, "addedAt") }
    /**
     * Sorted with the largest stamp first.
     */
    fun getContinueWatching(): List<SavedItem> = getList("continueWatching")
        .mapNotNull { ItemParser.parseItem(it, "updatedAt") }.sortedByDescending { it.stamp }

    /**
     * Each raw list object is paired with its parsed items; a list without an "items" array gets
     * an empty list, and elements that are not objects are skipped.
     */
    fun getCustomLists(): List<Pair<JsonObject, List<SavedItem>>> {
        return getList("customLists").map { list ->
            list to (list.optArray("items")?.mapNotNull { (it as? JsonObject)?.let { item -> ItemParser.parseItem(item, "addedAt") } } ?: emptyList())
        }
    }

    /**
     * The read, edit and save run under the same monitor as save, so two updates on one instance
     * cannot interleave and lose each other's changes.
     */
    @Synchronized
    fun update(edit: (MutableMap<String, JsonElement>) -> Unit) {
        val mutable = state.value.toMutableMap()
        edit(mutable)
        // The version is reset after the edit, so no edit can change or remove it.
        mutable["v"] = JsonPrimitive(1)
        save(JsonObject(mutable), notify = true)
    }

    /**
     * Only string primitives are returned; a stored number such as 5 gives null.
     */
    fun getSettingText(key: String): String? = (getSetting(key) as? JsonPrimitive)?.takeIf { it.isString }?.content
    /**
     * Compares the primitive's content, so both the boolean true and the string "true" count; a
     * missing or other value gives the default.
     */
    fun getBooleanSetting(key: String, default: Boolean): Boolean =
        when ((getSetting(key) as? JsonPrimitive)?.content) {
            "true" -> true
            "false" -> false
            else -> default
        }

    val isKidsMode: Boolean get() = getBooleanSetting("kidsMode", false)

    fun getContinueWatchingItem(key: String): SavedItem? =
        getContinueWatching().firstOrNull { it.key() == key }

    fun recordHistory(title: Title, watchedAt: Long) {
        // Incognito or disabled history skips the write entirely.
        if (getBooleanSetting("incognito", false) || !getBooleanSetting("historyEnabled", true)) return
        val ledgerDevice = getLedgerDevice()
        update { map ->
            val entry = JsonObject(titleJson(title) + mapOf("watchedAt" to JsonPrimitive(watchedAt), "device" to JsonPrimitive(ledgerDevice)))
            val history = (map["history"] as? JsonArray).orEmpty()
            // The new entry is prepended, so the stored array runs newest first.
            map["history"] = JsonArray(listOf<JsonElement>(entry) + history)
        }
    }

    fun clearHistory() {
        update { map ->
            map["history"] = JsonArray(emptyList())
            // Merge drops history entries watched before clearedAt.history, on every device.
            val clearedAt = (map["clearedAt"] as? JsonObject).orEmpty()
            // Other clearedAt timestamps are kept; only the "history" one is replaced.
            map["clearedAt"] = JsonObject(clearedAt + ("history" to JsonPrimitive(System.currentTimeMillis())))
        }
    }

    fun recordProgress(title: Title, positionSeconds: Double, durationSeconds: Double,
        season: Int?, episode: Int?, episodeName: String?, stillPath: String?) {
        // A duration under one second or a negative position is ignored, which also keeps the next
        // ratio from dividing by zero.
        if (durationSeconds < 1.0 || positionSeconds < 0) return
        if (getBooleanSetting("incognito", false)) return
        val recordHistory = getBooleanSetting("historyEnabled", true)
        val now = System.currentTimeMillis()
        // For example, 5580 of 6000 seconds gives 0.93 and counts as finished; 5500 of 6000 gives
        // about 0.917 and does not.
        val finished = positionSeconds / durationSeconds >= 0.93
        // A finished title leaves continue-watching (with a tombstone, so a sync does not bring it
        // back) and is marked completed; history and the show's last episode follow.
        update(WatchProgressEdit(this, finished, title, now, recordHistory, season, episode, positionSeconds, durationSeconds, episodeName, null))
    }

    fun isInWatchlist(key: String): Boolean = getWatchlist().any { it.key() == key }

    fun getHistory(): List<SavedItem> = getList("history")
        .mapNotNull { ItemParser.parseItem(it, "watchedAt") }.sortedByDescending { it.stamp }

    val captionScale: Double? get() = (getSetting("captionScale") as? JsonPrimitive)?.content?.toDoubleOrNull()

    /**
     * Both season and episode must be present, otherwise the result is null; entries are keyed by
     * the show id as a string.
     */
    fun getLastEpisode(showId: Int): Pair<Int, Int>? {
        val last = state.value.optObject("lastEpisode")?.optObject(showId.toString()) ?: return null
        return (last.optInt("season") ?: return null) to (last.optInt("episode") ?: return null)
    }

    val deviceName: String? get() = prefs.getString("device_name", null)

    fun getReminders(): List<SavedItem> = getList("reminders").mapNotNull { ItemParser.parseItem(it, "addedAt") }

    /**
     * On first read, a 16-character hex id is generated with SecureRandom and stored.
     */
    val viewerId: String get() = prefs.getString("viewer_id", null) ?: generate(16).also {
        prefs.edit().putString("viewer_id", it).apply()
    }

    val syncCodeText: String? get() = prefs.getString("sync_code", null)

    /**
     * The sync identifiers in preferences and the ledger fields in user.json are removed, while
     * viewer_id and ledger_device remain.
     */
    fun signOut() {
        prefs.edit().remove("sync_code").remove("device_id").remove("device_name").apply()
        update { it.remove("ledger"); it.remove("deviceId") }
    }

    /**
     * Builds "tv:<id>" keys, so only keys with the tv prefix can match.
     */
    fun isInReminders(key: String): Boolean = getList("reminders").any { "tv:${it.optInt("id")}" == key }

    /**
     * A missing key or non-array value gives an empty list, and elements that are not objects are
     * dropped.
     */
    fun getList(key: String): List<JsonObject> = state.value.optArray(key)?.mapNotNull { it as? JsonObject } ?: emptyList()

    fun putSetting(key: String, value: JsonPrimitive) {
        update { map ->
            val settings = HashMap((map["settings"] as? JsonObject).orEmpty())
            // Each setting is wrapped as {value, updatedAt}; getSetting reads back only the value.
            settings[key] = JsonObject(mapOf("value" to value, "updatedAt" to JsonPrimitive(System.currentTimeMillis())))
            map["settings"] = JsonObject(settings)
        }
    }

    fun getSetting(key: String): JsonElement? = state.value.optObject("settings")?.optObject(key)?.get("value")

    companion object {
        private val random = SecureRandom()

        fun generate(length: Int): String =
            (1..length).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")

        // The name is cut to 300 characters, and null optional fields are left out rather than
        // written as JSON null.
        fun titleJson(title: Title): JsonObject = buildJsonObject {
            put("mediaType", title.mediaType)
            put("id", title.id)
            put("title", title.name.take(300))
            title.posterPath?.let { put("posterPath", it) }
            title.backdropPath?.let { put("backdropPath", it) }
            title.year?.let { put("year", it) }
        }

        // Records a tombstone under deletedItems[listName][key], never earlier than now.
        fun markDeleted(map: MutableMap<String, JsonElement>, listName: String, key: String, time: Long) {
            // Both levels are copied and rewritten, so tombstones for other lists and keys are
            // kept.
            val deleted = ((map["deletedItems"] as? JsonObject) ?: JsonObject(emptyMap())).toMutableMap()
            val entries = ((deleted[listName] as? JsonObject) ?: JsonObject(emptyMap())).toMutableMap()
            // A past time is raised to now, while a later time is kept.
            entries[key] = JsonPrimitive(maxOf(System.currentTimeMillis(), time))
            deleted[listName] = JsonObject(entries)
            map["deletedItems"] = JsonObject(deleted)
        }
    }

    /** The watchlist (My List) as titles, in stored order. */
    fun savedTitles(): List<Title> = getWatchlist().map {
        // Fields that SavedItem does not carry are passed as an empty list and null.
        Title(it.mediaType, it.id, it.title, it.posterPath, it.backdropPath, it.year, emptyList(), null)
    }

    /** Whether the title with this "mediaType:id" key was watched to the end. */
    fun isCompleted(key: String): Boolean = getList("completed").any { "${it.optString("mediaType")}:${it.optInt("id")}" == key }
}
