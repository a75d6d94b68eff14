/*
 * Pairs a drawable with a flag saying whether it was sampled.
 */
package app.image2

import android.graphics.drawable.Drawable

data class CachedDrawable(
    val drawable: Drawable,
    val isSampled: Boolean,
)
