/*
 * Holds one saved playback record, including position and duration in seconds, optional episode
 * details and a stamp. It derives a key and a clamped watched fraction from these.
 */
package app.ledger

data class SavedItem(
    val mediaType: String,
    val id: Int,
    val title: String,
    val posterPath: String?,
    val backdropPath: String?,
    val year: String?,
    val positionSec: Double,
    val durationSec: Double,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val stamp: Long,
) {
    /**
     * Joins media type and id with a colon, so tv and 42 give tv:42.
     */
    fun key(): String = "$mediaType:$id"

    // Share of the duration already watched; 0 when no duration is known.
    fun progress(): Double = if (durationSec > 0) (positionSec / durationSec).coerceIn(0.0, 1.0) else 0.0

    /**
     * Prints all twelve properties under the label Saved instead of the class name.
     */
    override fun toString(): String =
        "Saved(mediaType=$mediaType, id=$id, title=$title, posterPath=$posterPath, backdropPath=$backdropPath" +
            ", year=$year, positionSec=$positionSec, durationSec=$durationSec, season=$season, episode=$episode" +
            ", episodeTitle=$episodeTitle, stamp=$stamp)"

    companion object
}
