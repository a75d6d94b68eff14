package app.party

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
)
