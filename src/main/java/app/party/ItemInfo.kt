package app.party

/**
 * One leak-feed entry; postedAt is the server's timestamp, 0 when absent.
 */
data class ItemInfo(
    val kind: String,
    val title: String,
    val year: String?,
    val tmdbId: Int?,
    val mediaType: String?,
    val posterPath: String?,
    val postedAt: Long,
    val body: String,
)
