package app.download

/**
 * Whether a title plays, with optional audio, video, problem and warning notes.
 */
data class Verdict(
    val plays: Boolean,
    val audio: String?,
    val video: String?,
    val problem: String?,
    val warning: String?,
)
