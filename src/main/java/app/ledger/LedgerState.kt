package app.ledger

/**
 * The decoded watch-time ledger (see [HistoryCodec]). The nested maps read
 * device hash -> day (yyyyMMdd) or month (yyyyMM) -> key -> value.
 */
class LedgerState(
    /** The cutoff day (yyyyMMdd); days before it, and months before its month, are dropped. */
    val baseDay: Long = 0L,
    val dailyTotals: MutableMap<String, MutableMap<String, MutableMap<String, Long>>> = sortedMapOf(),
    val dailyDetails: MutableMap<String, MutableMap<String, MutableMap<String, Long>>> = sortedMapOf(),
    val monthlyCounters: MutableMap<String, MutableMap<String, MutableMap<String, Long>>> = sortedMapOf(),
) {
    /** Device hash -> month -> 24 hourly buckets. */
    val hourlyTotals: MutableMap<String, MutableMap<String, LongArray>> = sortedMapOf()

    /** Media key (m/t/a + id) -> name, image path and last update. */
    val mediaInfo: MutableMap<String, RecentEntry> = sortedMapOf()
}

data class RecentEntry(val name: String, val imagePath: String?, val updatedAt: Long)
