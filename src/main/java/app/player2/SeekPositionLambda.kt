package app.player2

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

/** Maps a touch position on the seek bar to a playback position and reports it. */
class SeekPositionLambda(
    val seekTarget: Ref.LongRef,
    val widthPx: Float,
    val durationMs: Long,
    val onSeek: (Long) -> Unit,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // Touches past either edge give fractions outside 0..1, which are clamped below. For
        // example, 1000 px wide with 60000 ms: x=250 gives 15000, and x=1200 gives 59000.
        val frac = offset.x / widthPx
        // Stays at least a second before the end.
        val pos = (frac * durationMs).toLong().coerceIn(0L, (durationMs - 1000).coerceAtLeast(0L))
        seekTarget.element = pos
        onSeek(pos)
    }
}
