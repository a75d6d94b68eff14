package net.alvenex.tv.net

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Stream entry. `raw` is an extra boolean flag that defaults to false.
 */
@Serializable
data class Stream(
    val url: String,
    val quality: String? = null,
    val resolutions: JsonElement? = null,
    val isHls: Boolean = false,
    val isDash: Boolean = false,
    val isMkv: Boolean = false,
    val serverSlot: String? = null,
    val sourceName: String? = null,
    val videoCodec: String? = null,
    val playbackId: String? = null,
    val preferredAudioLang: String? = null,
    val isDub: Boolean? = null,
    val isSub: Boolean? = null,
    val hdrWarning: Boolean? = null,
    val autoEligible: Boolean? = null,
    val nativeSeekPreview: Boolean? = null,
    val raw: Boolean = false,
) {
    /** Source/server badge text (FlyPass / "Server N") joined with the quality. */
    fun buildLabel(): String {
        val prefix = when {
            // "flypass" wins even when serverSlot is set.
            sourceName == "flypass" -> "FlyPass"
            serverSlot != null -> "Server $serverSlot"
            else -> null
        }
        val tag = listOfNotNull(prefix, quality).joinToString(" · ")
        // Both parts null, or only a blank quality, gives "Source".
        return tag.ifBlank { "Source" }
    }

    /**
     * Prefers the stream's own 32-hex playbackId, else falls back to the
     * id path segment in the URL.
     */
    fun resolvePlaybackId(): String? {
        val hex = Regex("^[a-f0-9]{32}$", RegexOption.IGNORE_CASE)
        // A playbackId that isn't exactly 32 hex characters is ignored, so the URL fallback still
        // runs.
        playbackId?.takeIf { hex.matches(it) }?.let { return it }
        // Accepts any letters, digits, underscore or dash; "/hls/ab_1?x=1" yields "ab_1", and no
        // match gives null.
        val match = Regex(
            "/(?:remux|hls|play|edge-hls|edge-play|a-play|source-hls)/([a-z0-9_-]+)(?:/|\\?|$)",
            RegexOption.IGNORE_CASE
        ).find(url)
        return match?.groupValues?.get(1)
    }
}
