/*
 * Turns a drag on a progress bar into a seek position. The pointer's absolute x, not dragAmount,
 * is divided by durationScale to get a fraction of durationMs. The result is stored in the shared
 * lastPosition reference and then passed to onSeek.
 */
package app.player2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class ProgressSeeker(
    val lastPosition: Ref.LongRef,
    val durationScale: Float,
    val durationMs: Long,
    val onSeek: (Long) -> Unit
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consuming the change keeps other pointer handlers from also acting on this drag.
        change.consume()
        // For example, x 300 with scale 600 and a 90 000 ms duration gives 45 000 ms. An x past
        // the end clamps to 89 000, and a duration under 1000 ms always yields 0.
        val fraction = change.position.x / durationScale
        val duration = durationMs
        // Stay at least one second before the end.
        val coerced = (fraction * duration).toLong().coerceIn(0L, (duration - 1000).coerceAtLeast(0L))
        lastPosition.element = coerced
        val value = coerced
        onSeek.invoke(value)
    }
}
