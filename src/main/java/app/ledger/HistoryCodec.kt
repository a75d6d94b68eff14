/*
 * Converts a ledger's usage history to and from a compact JSON object and trims it over time.
 * encode writes every map under short keys, and decode reads them back through readNested and its
 * own loops, dropping any key that fails the regex patterns, clamping counters to limits and
 * skipping data older than the stored cutoff in "c". prune mutates a LedgerState in place: it
 * filters dailyTotals first, then drops detail, counter and hourly data for hashes that no longer
 * have daily totals, and keeps at most eight hashes and only the media entries their days still
 * reference.
 */
package app.ledger

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.SortedMap

object HistoryCodec {
    /**
     * Day keys are exactly eight digits and month keys six; a day key divided by 100 gives its
     * month.
     */
    val dayPattern = "^\\d{8}$".toRegex()
    val monthPattern = "^\\d{6}$".toRegex()
    /**
     * Media keys are one of m, t or a followed by one to ten digits.
     */
    val mediaKeyPattern = "^[mta]\\d{1,10}$".toRegex()
    val hashPattern = "^[a-f0-9]{12}$".toRegex()
    val pathPattern = "^/[A-Za-z0-9._-]{1,80}$".toRegex()
    /**
     * Upper bound per monthly counter key; decode drops counter keys that are not listed here and
     * clamps the rest, e.g. "ps" at 5_000_000 becomes 2_678_400.
     */
    val limits = mapOf(
        "sw" to 100_000L, "ck" to 10_000L, "cc" to 10_000L, "cw" to 10_000L, "fn" to 10_000L,
        "rw" to 10_000L, "pj" to 1_000L, "ps" to 31L * 86_400L, "fp" to 31L * 86_400L, "cl" to 1_000L, "qj" to 10_000L
    )

    fun encode(d: LedgerState): JsonObject {
        return buildJsonObject {
            // Writes format number 1 under "v".
            put("v", 1)
            putNested(this, "d", d.dailyTotals)
            // Each hourly month is written as a plain JSON array in stored order; decode accepts
            // only arrays of exactly 24 values.
            put("h", JsonObject(d.hourlyTotals.mapValues { hash ->
                JsonObject(hash.value.mapValues { month -> JsonArray(month.value.map { JsonPrimitive(it) }) })
            }))
            putNested(this, "j", d.dailyDetails)
            putNested(this, "e", d.monthlyCounters)
            put("m", JsonObject(d.mediaInfo.mapValues { mediaItem ->
                JsonObject(buildMap<String, JsonElement> {
                    put("n", JsonPrimitive(mediaItem.value.name))
                    // "p" is left out when there is no image path, and decode reads an absent "p"
                    // as null.
                    mediaItem.value.imagePath?.let { put("p", JsonPrimitive(it)) }
                    put("u", JsonPrimitive(mediaItem.value.updatedAt))
                })
            }))
            // decode reads this value back as the cutoff day.
            put("c", d.baseDay)
        }
    }

    fun putNested(builder: JsonObjectBuilder, key: String, map: Map<String, Map<String, Map<String, Long>>>) {
        builder.put(key, JsonObject(map.mapValues { outer ->
            JsonObject(outer.value.mapValues { inner ->
                JsonObject(inner.value.mapValues { entry -> JsonPrimitive(entry.value) })
            })
        }))
    }

    /** Reads a primitive as a number, truncated to a long; anything else counts as 0. */
    fun longOf(element: JsonElement?): Long =
        ((element as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull() ?: 0.0).toLong()

    /** Copies the groups accepted by [keep] into [into], keeping the larger value per key. */
    fun mergeMax(
        from: Map<String, Map<String, Map<String, Long>>>,
        into: MutableMap<String, MutableMap<String, MutableMap<String, Long>>>,
        keep: (String) -> Boolean,
    ) {
        for ((hash, groups) in from) {
            for ((groupKey, values) in groups) {
                if (keep(groupKey)) {
                    // Missing levels are created as sorted maps so keys stay ordered.
                    val target = into.getOrPut(hash) { sortedMapOf() }.getOrPut(groupKey) { sortedMapOf() }
                    for ((valueKey, value) in values) {
                        // A missing key counts as 0, so with 5 stored and 3 incoming the 5 stays,
                        // and a negative incoming value is stored as 0.
                        target[valueKey] = maxOf(target[valueKey] ?: 0L, value)
                    }
                }
            }
        }
    }

    /** Reads hash -> group -> key -> value, dropping invalid keys and empty levels. */
    fun readNested(
        obj: JsonObject?,
        groupKeyValid: (String) -> Boolean,
        valueKeyValid: (String) -> Boolean,
        transform: (String, Long) -> Long?,
        skipGroup: (String) -> Boolean,
        limit: Int,
    ): SortedMap<String, MutableMap<String, MutableMap<String, Long>>> {
        val result = sortedMapOf<String, MutableMap<String, MutableMap<String, Long>>>()
        if (obj != null) {
            // Only the first 32 hashes are looked at, and entries with invalid keys still use up
            // those slots.
            for ((hash, hashValue) in obj.entries.take(32)) {
                if (!hashPattern.matches(hash)) continue
                val groups = sortedMapOf<String, MutableMap<String, Long>>()
                val groupsObject = asObject(hashValue)
                if (groupsObject != null) {
                    for ((groupKey, groupValue) in groupsObject) {
                        // skipGroup lets the caller drop groups older than its cutoff.
                        if (!groupKeyValid(groupKey) || skipGroup(groupKey)) continue
                        val values = sortedMapOf<String, Long>()
                        val valuesObject = asObject(groupValue)
                        if (valuesObject != null) {
                            // The limit is applied before key validation, so invalid keys count
                            // toward it.
                            for ((valueKey, element) in valuesObject.entries.take(limit)) {
                                if (valueKeyValid(valueKey)) {
                                    val value = transform(valueKey, longOf(element))
                                    if (value != null) values[valueKey] = value
                                }
                            }
                        }
                        // Empty groups and hashes are not stored, so a hash whose every group is
                        // rejected does not appear in the result.
                        if (values.isNotEmpty()) groups[groupKey] = values
                    }
                }
                if (groups.isNotEmpty()) result[hash] = groups
            }
        }
        return result
    }

    fun asObject(element: JsonElement?): JsonObject? = element as? JsonObject

    fun decode(raw: JsonElement?): LedgerState {
        // Input that is not a JSON object yields an empty default state.
        val o = asObject(raw) ?: return LedgerState()
        // A cutoff that is not eight digits becomes 0, which skips no day or month; e.g. 12345678
        // gives month 123456.
        val cutoff = longOf(o["c"]).takeIf { dayPattern.matches(it.toString()) } ?: 0L
        val month = cutoff / 100
        val dailyTotals = readNested(
            asObject(o["d"]), dayPattern::matches, mediaKeyPattern::matches,
            { _, value -> value.takeIf { it > 0L } }, { day -> day.toLong() < cutoff }, 200,
        )
        val dailyDetails = readNested(
            asObject(o["j"]), dayPattern::matches, mediaKeyPattern::matches,
            { _, value -> value.takeIf { it > 0L } }, { day -> day.toLong() < cutoff }, 100,
        )
        // Counter values are clamped to their limit, and a value of 0 or less drops the key.
        val monthlyCounters = readNested(
            asObject(o["e"]), monthPattern::matches, limits::containsKey,
            { key, value -> minOf(value, limits.getValue(key)).takeIf { it > 0L } }, { key -> key.toLong() < month }, 20,
        )
        // Hourly and media data are added to this state after it is built.
        val state = LedgerState(cutoff, dailyTotals, dailyDetails, monthlyCounters)

        val hourlyObject = asObject(o["h"])
        if (hourlyObject != null) {
            for ((hash, hashValue) in hourlyObject.entries.take(32)) {
                if (!hashPattern.matches(hash)) continue
                val months = sortedMapOf<String, LongArray>()
                val monthsObject = asObject(hashValue)
                if (monthsObject != null) {
                    for ((monthKey, monthValue) in monthsObject) {
                        val hours = monthValue as? JsonArray
                        if (hours == null || !monthPattern.matches(monthKey)) continue
                        // One bucket per hour of the day, at most 31 days of an hour each.
                        if (hours.size == 24 && monthKey.toLong() >= month) {
                            months[monthKey] = LongArray(24) { hour -> longOf(hours[hour]).coerceIn(0L, 111_600L) }
                        }
                    }
                }
                if (months.isNotEmpty()) state.hourlyTotals[hash] = months
            }
        }

        val mediaObject = asObject(o["m"])
        if (mediaObject != null) {
            // Only the first 2_000 media entries are read.
            for ((key, value) in mediaObject.entries.take(2_000)) {
                val item = asObject(value)
                if (item == null || !mediaKeyPattern.matches(key)) continue
                val nameElement = item["n"] as? JsonPrimitive ?: continue
                val rawName = nameElement.contentOrNull ?: continue
                // Names are cut to 80 characters, and a blank name drops the entry.
                val title = rawName.take(80).takeIf { it.isNotBlank() } ?: continue
                // A path that does not match pathPattern is stored as null instead of dropping the
                // entry.
                val path = (item["p"] as? JsonPrimitive)?.contentOrNull?.takeIf { pathPattern.matches(it) }
                val updatedAt = longOf(item["u"]).coerceAtLeast(0L)
                state.mediaInfo[key] = RecentEntry(title, path, updatedAt)
            }
        }
        return state
    }

    fun prune(d: LedgerState, time: LocalDateTime) {
        val formatter = DateTimeFormatter.BASIC_ISO_DATE
        // keepFrom is the date 400 days before time, written as an eight-digit yyyyMMdd number so
        // it compares directly with day keys.
        val keepFrom = time.toLocalDate().minusDays(400L).format(formatter).toLong()
        val keepFromMonth = keepFrom / 100
        val today = time.toLocalDate().format(formatter)
        val lastActive = HashMap<String, Long>()

        val days = d.dailyTotals
        for ((hash, byDay) in days.entries.toList()) {
            for (day in byDay.keys.toList()) {
                // A day is kept only if it is inside the window and either its values add up to at
                // least 60 or it is today.
                if (day.toLong() >= keepFrom && (byDay.getValue(day).values.sum() >= 60L || day == today)) continue
                byDay.remove(day)
            }
            if (byDay.isEmpty()) {
                days.remove(hash)
                continue
            }
            // Each surviving hash records its latest day, which later ranks the hashes.
            lastActive[hash] = byDay.keys.maxOf { it.toLong() }
        }
        val details = d.dailyDetails
        for (byHash in listOf(details)) {
            for ((hash, byDay) in byHash.entries.toList()) {
                for (day in byDay.keys.toList()) {
                    if (day.toLong() < keepFrom) byDay.remove(day)
                }
                // Detail data is dropped for hashes without daily totals, so dailyTotals has to be
                // pruned before this step.
                if (byDay.isEmpty() || !days.containsKey(hash)) byHash.remove(hash)
            }
        }
        val counters = d.monthlyCounters
        for ((hash, byMonth) in counters.entries.toList()) {
            for (monthKey in byMonth.keys.toList()) {
                if (monthKey.toLong() < keepFromMonth) byMonth.remove(monthKey)
            }
            if (byMonth.isEmpty() || !days.containsKey(hash)) counters.remove(hash)
        }
        val hourly = d.hourlyTotals
        for ((hash, byMonth) in hourly.entries.toList()) {
            for (monthKey in byMonth.keys.toList()) {
                if (monthKey.toLong() < keepFromMonth) byMonth.remove(monthKey)
            }
            if (byMonth.isEmpty() || !days.containsKey(hash)) hourly.remove(hash)
        }
        // Only the 8 most recently active hashes are kept.
        val keptHashes = days.keys.sortedByDescending(lastActive::getValue).take(8).toSet()
        for (hash in days.keys.toList()) {
            if (hash !in keptHashes) {
                // The other maps are cleared too so they stay aligned with dailyTotals.
                days.remove(hash); details.remove(hash); counters.remove(hash); hourly.remove(hash)
            }
        }
        // These are the media keys used by any kept day, not hash keys.
        val ownerHashes = days.values.flatMap { it.values.flatMap(Map<String, *>::keys) }.toSet()
        val media = d.mediaInfo
        for (mediaKey in media.keys.toList()) {
            // Media info is kept only while some kept day still refers to it.
            if (mediaKey !in ownerHashes) media.remove(mediaKey)
        }
    }
}
