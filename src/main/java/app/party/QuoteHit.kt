/*
 * Match located by season, episode and start second; either id may be null.
 */
package app.party

data class QuoteHit(
    val mediaType: String, val tmdbId: Int?, val imdbId: String?,
    val name: String, val year: String?,
    val season: Int, val episode: Int, val startSec: Int, val text: String,
)
