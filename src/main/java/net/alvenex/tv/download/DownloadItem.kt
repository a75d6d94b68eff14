/*
 * Serializable record of one download: catalog metadata for the title and episode, the chosen file
 * variant, transfer byte counts, a state string and the saved offline playback position. The state
 * is a plain string compared against the companion constants, and isActive, isDone and progress
 * derive from it and the byte counts; toSummary rebuilds a catalog Title from the metadata fields.
 */
package net.alvenex.tv.download

import app.party.Title
import kotlinx.serialization.Serializable

/** A download entry with its source, progress, state and offline playback position. */
@Serializable
data class DownloadItem(
    val id: String,
    val mediaType: String,
    val tmdbId: Int,
    val title: String,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val year: String? = null,
    val imdbId: String? = null,
    val genreIds: List<Int> = emptyList(),
    val originalLanguage: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val stillPath: String? = null,
    val runtimeMin: Int? = null,
    val fileName: String,
    val container: String = "",
    val tier: String = "",
    val format: String = "",
    val sizeText: String = "",
    val approxBytes: Long = 0L,
    val startToken: String? = null,
    val url: String? = null,
    val path: String? = null,
    val totalBytes: Long = 0L,
    val doneBytes: Long = 0L,
    val state: String = STATE_QUEUED,
    val error: String? = null,
    val subtitles: List<OfflineSub> = emptyList(),
    val addedAt: Long = System.currentTimeMillis(),
    val finishedAt: Long = 0L,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L
) {
    /**
     * Only title-level fields are passed, so season, episode and file details are not carried into
     * the Title.
     */
    fun toSummary(): Title = Title(mediaType, tmdbId, title, posterPath, backdropPath, year, genreIds, originalLanguage)
    /**
     * Four of the five named states count as active; done does not, and any other string counts as
     * neither active nor done.
     */
    val isActive get() = state == STATE_QUEUED || state == STATE_DOWNLOADING
            || state == STATE_WIFI || state == STATE_VERIFY
    val isDone get() = state == STATE_DONE
    // Fraction of bytes downloaded, clamped to 0..1; 0 while the total size is unknown.
    val progress get() = if (totalBytes > 0) (doneBytes.toFloat() / totalBytes).coerceIn(0f, 1f) else 0f

    companion object {
        /**
         * States are persisted as these literal strings, so renaming a value would leave
         * previously serialized items matching none of the constants.
         */
        const val STATE_QUEUED = "queued"
        const val STATE_DOWNLOADING = "downloading"
        const val STATE_WIFI = "wifi"
        const val STATE_VERIFY = "verify"
        const val STATE_DONE = "done"
    }
}
