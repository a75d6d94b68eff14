/*
 * Combines a local and a remote JSON sync snapshot into one object. It starts from a copy of the
 * remote snapshot and rewrites each section by its own rule. clearedAt and deletedItems are merged
 * first by taking the per-key maximum. They then act as filters on the timestamped lists and on
 * completed episodes. The other sections are resolved by updatedAt, lastSeen or slot-wise maxima,
 * and the ledger goes through HistoryCodec. Missing or unparsable timestamps read as 0 through
 * asLong, and the result always carries v = 1.
 */
package app.sync

import app.json.optArray
import app.json.optInt
import app.json.optObject
import app.json.optString
import app.ledger.HistoryCodec
import app.ledger.LedgerState
import java.time.LocalDateTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Each triple is list name, timestamp field and maximum kept entries. personReminders gets
 * clearedAt and tombstone entries but is not in this table, so its list stays as the remote copy.
 */
@JvmField
val cappedLists = listOf(
    Triple("continueWatching", "updatedAt", 20),
    Triple("watchlist", "addedAt", 500),
    Triple("history", "watchedAt", 100),
    Triple("reminders", "addedAt", 200),
)

@JvmField
val listNames = listOf("watchlist", "continueWatching", "history", "reminders", "personReminders")

/**
 * Identity of a media record across lists, such as "movie:42" from mediaType movie and id 42.
 */
fun recordKey(x: JsonObject) =
    "${x.optString("mediaType")}:${x.optInt("id")}"

/**
 * Non-object entries are skipped, and a null from optArray gives an empty list.
 */
fun listItems(x: JsonObject, field: String): List<JsonObject> =
    x.optArray(field)?.mapNotNull { it as? JsonObject } ?: emptyList()

/**
 * Parses through Double, so "12.9" gives 12 and "1e3" gives 1000. Null, non-primitive or
 * non-numeric input gives 0.
 */
fun JsonElement?.asLong(): Long = (this as? JsonPrimitive)?.content?.toDoubleOrNull()?.toLong() ?: 0L

/** Merges a local and a remote sync snapshot; sets `__revoked` when [deviceId] has been revoked. */
fun merge(local: JsonObject, remote: JsonObject, deviceId: String?): JsonObject {
    // Top-level keys not rewritten below keep the remote value, and keys present only locally are
    // dropped.
    val out = remote.toMutableMap()
    // For each name in listNames, the later of the two clear times, with absent entries counting
    // as 0.
    val clearedAt = JsonObject(
        listNames.associateWith { name ->
            JsonPrimitive(
                maxOf(
                    local.optObject("clearedAt")?.get(name).asLong(),
                    remote.optObject("clearedAt")?.get(name).asLong(),
                )
            )
        })
    // For each list plus completed, the union of tombstoned record keys, each keeping its latest
    // deletion time.
    val deletedItems = JsonObject(
        (listNames + "completed").associateWith { key ->
            val l = local.optObject("deletedItems")?.optObject(key) ?: JsonObject(emptyMap())
            val r = remote.optObject("deletedItems")?.optObject(key) ?: JsonObject(emptyMap())
            JsonObject((l.keys + r.keys).associateWith { k ->
                JsonPrimitive(maxOf(l[k].asLong(), r[k].asLong()))
            })
        })
    out["clearedAt"] = clearedAt
    out["deletedItems"] = deletedItems

    // Local entries go in first and remote ones replace them when better. For example, local
    // updatedAt 100 pos 30 against remote 100 pos 50 keeps the remote entry.
    for ((key, field, cap) in cappedLists) {
        val map = linkedMapOf<String, JsonObject>()
        for (item in listItems(local, key)) map[recordKey(item)] = item
        for (item in listItems(remote, key)) {
            val existing = map[recordKey(item)]
            val t = item[field].asLong()
            val et = existing?.get(field).asLong()
            // newer timestamp wins; on a tie the further playback position wins
            val better = existing == null || t > et ||
                (t == et && item["positionSec"].asLong() > existing["positionSec"].asLong())
            if (better) map[recordKey(item)] = item
        }
        // Comparisons are strict, so an entry stamped exactly at the clear or deletion time is
        // dropped; survivors are sorted newest first and cut to the cap.
        val cleared = clearedAt[key].asLong()
        val tomb = deletedItems.optObject(key) ?: JsonObject(emptyMap())
        out[key] = JsonArray(
            map.values
                .filter { it[field].asLong() > cleared && it[field].asLong() > tomb[recordKey(it)].asLong() }
                .sortedWith(compareByDescending<JsonObject> { it[field].asLong() })
                .take(cap)
        )
    }

    run {
        val map = linkedMapOf<String, JsonObject>()
        // Keyed per episode, for example "tv:7:2:5". The later completedAt wins, and on a tie the
        // local entry stays because it is seen first.
        for (item in listItems(local, "completed") + listItems(remote, "completed")) {
            val k = "${recordKey(item)}:${item.optInt("season")}:${item.optInt("episode")}"
            val existing = map[k]
            if (existing == null || item["completedAt"].asLong() > existing["completedAt"].asLong()) map[k] = item
        }
        // Tombstones here use the same composite episode key, not plain recordKey.
        val tomb = deletedItems.optObject("completed") ?: JsonObject(emptyMap())
        out["completed"] = JsonArray(
            map.entries
                .filter { it.value["completedAt"].asLong() > tomb[it.key].asLong() }
                .map { it.value }
                .sortedWith(compareByDescending<JsonObject> { it["completedAt"].asLong() })
                .take(500)
        )
    }

    run {
        val localLedger = HistoryCodec.decode(local["ledger"])
        val remoteLedger = HistoryCodec.decode(remote["ledger"])
        // The newer baseDay of the two sides decides what the keep predicates below retain.
        val merged = LedgerState(maxOf(localLedger.baseDay, remoteLedger.baseDay))
        // For example, day 20240115 gives cutoff month 202401; months below it are dropped.
        val cutoff = merged.baseDay / 100
        for (source in listOf(localLedger, remoteLedger)) {
            // Both sources are folded into merged in turn. Monthly data is kept from the cutoff
            // month and daily data from baseDay on.
            HistoryCodec.mergeMax(source.monthlyCounters, merged.monthlyCounters) { month -> month.toLong() >= cutoff }
            HistoryCodec.mergeMax(source.dailyTotals, merged.dailyTotals) { day -> day.toLong() >= merged.baseDay }
            HistoryCodec.mergeMax(source.dailyDetails, merged.dailyDetails) { day -> day.toLong() >= merged.baseDay }
            // 24 slots per month: keep months from the cutoff on, slot-wise maximum
            for ((key, days) in source.hourlyTotals) {
                for ((day, values) in days) {
                    if (day.toLong() >= cutoff) {
                        // Each values array is read at indexes 0 to 23, so it must hold at least
                        // 24 entries.
                        val slots = merged.hourlyTotals.getOrPut(key) { sortedMapOf() }.getOrPut(day) { LongArray(24) }
                        for (i in 0 until 24) slots[i] = maxOf(slots[i], values[i])
                    }
                }
            }
            for ((key, value) in source.mediaInfo) {
                // The default of -1 lets any entry stamped 0 or later fill an empty key; on equal
                // updatedAt the local entry stays.
                if ((merged.mediaInfo[key]?.updatedAt ?: -1L) < value.updatedAt) merged.mediaInfo[key] = value
            }
        }
        // Pruning uses the current clock, so the same inputs can encode differently at different
        // times.
        HistoryCodec.prune(merged, LocalDateTime.now())
        out["ledger"] = HistoryCodec.encode(merged)
    }

    out["lastEpisode"] = JsonObject(
        (local.optObject("lastEpisode") ?: JsonObject(emptyMap())).toMutableMap().apply {
            for ((key, value) in remote.optObject("lastEpisode") ?: JsonObject(emptyMap())) {
                val cur = this[key] as? JsonObject
                // Remote replaces local only when strictly newer, or when the local value is
                // missing or not an object.
                if (cur == null || (value as? JsonObject)?.get("updatedAt").asLong() > cur["updatedAt"].asLong()) this[key] = value
            }
        })

    out["settings"] = JsonObject(
        (local.optObject("settings") ?: JsonObject(emptyMap())).toMutableMap().apply {
            for ((key, value) in remote.optObject("settings") ?: JsonObject(emptyMap())) {
                val cur = this[key] as? JsonObject
                // Unlike lastEpisode this uses >=, so on equal updatedAt the remote setting wins.
                if (cur == null || (value as? JsonObject)?.get("updatedAt").asLong() >= cur["updatedAt"].asLong()) this[key] = value
            }
        })

    run {
        val map = linkedMapOf<String, JsonObject>()
        for (list in listItems(local, "customLists") + listItems(remote, "customLists")) {
            // Lists without an id are skipped. A list seen only once is kept unchanged, with its
            // items not re-sorted.
            val id = list.optString("id") ?: continue
            val existing = map[id]
            if (existing == null) { map[id] = list; continue }
            val items = linkedMapOf<String, JsonObject>()
            for (it in listItems(existing, "items") + listItems(list, "items")) {
                val k = recordKey(it)
                val cur = items[k]
                // Shared items keep the earliest addedAt copy, and the newer list's metadata wins.
                // On a tie the local list's metadata stays.
                if (cur == null || it["addedAt"].asLong() < cur["addedAt"].asLong()) items[k] = it
            }
            val winner = if (list["updatedAt"].asLong() > existing["updatedAt"].asLong()) list else existing
            map[id] = JsonObject(winner + ("items" to JsonArray(items.values.sortedWith(compareByDescending<JsonObject> { it["addedAt"].asLong() }))))
        }
        // Only the 40 most recently updated lists survive.
        out["customLists"] = JsonArray(map.values.sortedWith(compareByDescending<JsonObject> { it["updatedAt"].asLong() }).take(40))
    }

    val ld = local.optObject("devices") ?: JsonObject(emptyMap())
    val rd = remote.optObject("devices") ?: JsonObject(emptyMap())
    // Revocations are the union of both sides, each id keeping the later time.
    val revoked = LinkedHashMap<String, JsonElement>(ld.optObject("revoked") ?: JsonObject(emptyMap()))
    for ((id, t) in rd.optObject("revoked") ?: JsonObject(emptyMap())) {
        revoked[id] = JsonPrimitive(maxOf(revoked[id].asLong(), t.asLong()))
    }
    val entries = linkedMapOf<String, JsonObject>()
    // The device entry with the latest lastSeen wins; entries without an id are skipped, and
    // revoked ids are filtered from the output.
    for (item in listItems(ld, "entries") + listItems(rd, "entries")) {
        val id = item.optString("id") ?: continue
        val cur = entries[id]
        if (cur == null || item["lastSeen"].asLong() > cur["lastSeen"].asLong()) entries[id] = item
    }
    out["devices"] = JsonObject(mapOf(
        "entries" to JsonArray(entries.values.filter { it.optString("id") !in revoked }),
        "revoked" to JsonObject(revoked),
    ))

    // Flags this caller when its own id appears among the revoked devices, whatever the revocation
    // time.
    if (deviceId != null && deviceId in revoked) out["__revoked"] = JsonPrimitive(true)
    out["v"] = JsonPrimitive(1)
    return JsonObject(out)
}
