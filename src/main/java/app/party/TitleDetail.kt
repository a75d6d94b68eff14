package app.party

import java.time.LocalDate

/**
 * A title's detail page as MediaApi.fetchTitleDetails builds it. Seasons leave out season 0 and
 * seasons without episodes; runtimeMin is in minutes.
 */
data class TitleDetail(
    val title: Title,
    val imdbId: String?,
    val runtimeMin: Int?,
    val airOrReleaseDate: String?,
    val certification: String?,
    val genres: List<String>,
    val seasons: List<Season>,
    val tagline: String?,
    val cast: List<CastMember>,
    val recommendations: List<Title>,
    val nextEpisode: AirDateInfo?,
    val lastEpisode: AirDateInfo?,
    val showStatus: String?,
    val logoPath: String?,
    val createdBy: String?,
    val releaseDate: String?,
) {
    /**
     * A movie whose release date lies after today is not out yet, unless its id is among the
     * [waived] ids (the catalogue's release waivers). Series and titles without a date count as
     * released.
     */
    fun isUnreleased(waived: Set<*>): Boolean {
        if (title.mediaType != "movie" || title.id in waived) return false
        val date = (releaseDate ?: airOrReleaseDate)?.take(10) ?: return false
        return runCatching { LocalDate.parse(date).isAfter(LocalDate.now()) }.getOrDefault(false)
    }
}
