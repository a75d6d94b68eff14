package net.alvenex.tv.net

import kotlinx.serialization.Serializable

// ===================== Response models =====================

@Serializable
data class SearchResponse(
    val streams: List<Stream> = emptyList(),
    val error: String? = null,
    val partial: Boolean? = null,
    val unreleased: Boolean? = null,
    val caching: Boolean? = null,
    val notCached: Boolean? = null,
)
