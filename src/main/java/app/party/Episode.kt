package app.party

/**
 * One episode of a season; stillPath, airDate and runtimeMin (minutes) may be missing.
 */
data class Episode(
    val season: Int,
    val number: Int,
    val name: String,
    val overview: String,
    val stillPath: String?,
    val airDate: String?,
    val runtimeMin: Int?,
)
