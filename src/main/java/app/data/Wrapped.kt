package app.data

/** One of a month's most watched titles: its ledger key (m/t/a + id), seconds, name, poster path and media type. */
data class TopTitle(val key: String, val seconds: Long, val title: String, val poster: String?, val type: String)

/**
 * A month of the watch-time ledger (WrappedScreen). Times are in seconds; busiestDay is the day key
 * (yyyyMMdd) with its seconds, favouriteHour the hour of day (0-23), oneDay the largest single-day
 * time of one series, finished the month's "fn" counter.
 */
data class WrappedSummary(
    val watchTime: Long,
    val titleCount: Int,
    val topTitles: List<TopTitle>,
    val movieTime: Long,
    val tvTime: Long,
    val busiestDay: Pair<String, Long>?,
    val favouriteHour: Int?,
    val longestStreak: Int,
    val oneDay: Pair<String, Long>?,
    val finished: Long,
    val newTitleCount: Int,
)

/** The media type of a ledger key: "m42" is a movie, "t42" a series; other prefixes give "other". */
fun mediaTypeOf(key: String): String = when (key.firstOrNull()) {
    'm' -> "movie"
    't' -> "tv"
    else -> "other"
}
