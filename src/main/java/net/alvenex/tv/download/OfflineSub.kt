package net.alvenex.tv.download

import kotlinx.serialization.Serializable

/**
 * A subtitle track saved for offline playback.
 */
@Serializable
data class OfflineSub(
    val language: String,
    val label: String,
    val path: String,
)
