/*
 * Holds one audio codec's display name and optional MIME type.
 */
package app.download

/**
 * A null mime skips the decoder check and counts as playable.
 */
data class Codec(
    val name: String,
    val mime: String?,
)
