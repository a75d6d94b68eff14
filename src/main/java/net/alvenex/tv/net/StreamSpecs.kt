/*
 * Describes a stream's technical properties as one serializable value, with every field optional.
 */
package net.alvenex.tv.net

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input lacking any key still decodes instead of failing.
 */
@Serializable
data class StreamSpecs(
    val resolution:   String? = null,
    val range:        String? = null,
    val rangeLabel:   String? = null,
    val rangeGuessed: Boolean? = null,
    val codec:        String? = null,
    val source:       String? = null,
    val audio:        String? = null,
    val channels:     String? = null,
    val sizeBytes:    Long?   = null,
)
