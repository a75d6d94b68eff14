/*
 * Holds one episode of a show with its air date and whether it has aired.
 */
package app.home

import java.time.LocalDate

data class EpisodeAlert(
    val showId: Int,
    val show: String,
    val posterPath: String?,
    val season: Int,
    val episode: Int,
    val name: String?,
    val date: LocalDate,
    val aired: Boolean
)
