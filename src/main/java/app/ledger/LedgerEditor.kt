/*
 * Updates the "ledger" entry of a JSON map handed to invoke. A call that passes its checks decodes
 * the current ledger, adds capped seconds for one device id into per-day and per-hour buckets or a
 * monthly named counter, prunes it against the current time and writes it back encoded. When a
 * check fails, the entry is kept if it is already a JSON object and is otherwise replaced by an
 * encoded empty state.
 */
package app.ledger

import app.party.Title
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.TreeMap

/**
 * Adds watch time (kind 0) or event time (kind 1) for one device to the stored "ledger" entry.
 */
class LedgerEditor : (Any?) -> Any? {
    val kind: Int
    val uid: String
    val event: Any
    val seconds: Long

    /**
     * This constructor always uses the same counter name, which is counted only if it appears in
     * HistoryCodec.limits.
     */
    constructor(deviceKey: String, elapsed: Long) {
        kind = 1
        uid = deviceKey
        event = "fn"
        seconds = elapsed
    }

    override fun invoke(p: Any?): Any? {
        val v = p as MutableMap<String, JsonElement>
        val key = v["ledger"]
        when (kind) {
            0 -> {
                val payload = event as Title
                val today = LocalDateTime.now()
                val prefix = when (payload.mediaType) {
                    "movie" -> "m"
                    "tv" -> "t"
                    else -> null
                }
                // Only movie or tv titles with a positive id, 1 to 3600 seconds per call and a
                // device id matching the hash pattern are recorded. Anything else falls through to
                // the end.
                if (prefix != null && seconds in 1..3600 && payload.id > 0 && HistoryCodec.hashPattern.matches(uid)) {
                    val titleKey = "$prefix${payload.id}"
                    val ledger = HistoryCodec.decode(key)
                    val day = today.toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE)
                    // BASIC_ISO_DATE yields yyyyMMdd, so the first six characters give yyyyMM.
                    val month = day.substring(0, 6)
                    // Per title and day at most a full day; per hour slot of a month at most 31 hours.
                    val perDay = ledger.dailyTotals.getOrPut(uid) { TreeMap() }
                        .getOrPut(day) { TreeMap() }
                    perDay[titleKey] = ((perDay[titleKey] ?: 0L) + seconds).coerceAtMost(86_400L)
                    val hours = ledger.hourlyTotals.getOrPut(uid) { TreeMap() }
                        .getOrPut(month) { LongArray(24) }
                    // The slot is the local hour, 0 to 23. For example, adding 3000 seconds to a
                    // slot holding 110,000 stops at the cap of 111,600.
                    hours[today.hour] = (hours[today.hour] + seconds).coerceAtMost(3600L * 31)
                    // Title info is refreshed only for non-blank names, cut to 80 characters. A
                    // poster path that fails the path pattern is stored as null.
                    if (!payload.name.isBlank()) {
                        ledger.mediaInfo[titleKey] = RecentEntry(
                            payload.name.take(80),
                            payload.posterPath?.takeIf(HistoryCodec.pathPattern::matches),
                            System.currentTimeMillis(),
                        )
                    }
                    HistoryCodec.prune(ledger, today)
                    v["ledger"] = HistoryCodec.encode(ledger)
                    return Unit
                }
            }
            else -> {
                val today = LocalDateTime.now()
                val name = event as String
                val cap = HistoryCodec.limits[name]
                // An unknown counter name, non-positive seconds or a bad device id leaves the
                // ledger as it was.
                if (cap != null && seconds > 0 && HistoryCodec.hashPattern.matches(uid)) {
                    val ledger = HistoryCodec.decode(key)
                    val month = today.toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE).substring(0, 6)
                    val counts = ledger.monthlyCounters.getOrPut(uid) { TreeMap() }
                        .getOrPut(month) { TreeMap() }
                    counts[name] = ((counts[name] ?: 0L) + seconds).coerceAtMost(cap)
                    HistoryCodec.prune(ledger, today)
                    v["ledger"] = HistoryCodec.encode(ledger)
                    return Unit
                }
            }
        }
        // Fallback for rejected input. An existing object entry is kept as is, and a missing or
        // non-object one becomes an encoded empty ledger.
        v["ledger"] = key as? JsonObject ?: HistoryCodec.encode(LedgerState())
        return Unit
    }

    constructor(deviceKey: String, editor: Title, elapsed: Long) {
        kind = 0
        uid = deviceKey
        event = editor
        seconds = elapsed
    }
}
