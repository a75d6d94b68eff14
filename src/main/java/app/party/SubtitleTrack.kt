/*
 * Value record for one subtitle option, holding language, url and two Boolean flags.
 */
package app.party

data class SubtitleTrack(
    val id: String,
    val language: String,
    val label: String,
    val url: String,
    val release: String,
    val sdh: Boolean,
    val matchesVideo: Boolean,
)
