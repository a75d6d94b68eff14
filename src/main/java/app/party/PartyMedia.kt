/*
 * Describes the media a room plays; key joins type, id, season and episode with colons, e.g.
 * movie:42:0:0.
 */
package app.party

data class PartyMedia(
    val mediaType: String,
    val tmdbId: Int,
    val season: Int?,
    val episode: Int?,
    val title: String,
    val posterPath: String?,
) {
    // Missing season/episode count as 0.
    val key: String get() = "$mediaType:$tmdbId:${season ?: 0}:${episode ?: 0}"
}
