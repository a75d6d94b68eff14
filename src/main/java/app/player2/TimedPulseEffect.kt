package app.player2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// Drags are only tracked while enabled and while the length is positive.
suspend fun PointerInputScope.TimedPulseEffect(
    enabled: Boolean,
    version: Long,
    initialVersion: Float,
    onPulseStart: (Long) -> Unit,
    onPulseStop: (Long) -> Unit,
)
{
    if (enabled)
    {
        if (version > 0L)
        {
            // Last position picked by the drag, handed on when the drag ends or is cancelled.
            var position = 0L

            // The x offset is scaled from the width initialVersion onto 0..version. For example, x
            // 150 over 300 with version 1000 gives 500. Drags past either edge are clamped. Moves
            // also go through onPulseStart.
            detectDragGestures(
                onDragStart = { offset ->
                    position = (offset.x / initialVersion * version).toLong().coerceIn(0L, version)
                    onPulseStart(position)
                },
                onDragEnd = { onPulseStop(position) },
                onDragCancel = { onPulseStop(position) },
                onDrag = { change, _ ->
                    position = (change.position.x / initialVersion * version).toLong().coerceIn(0L, version)
                    onPulseStart(position)
                },
            )
        }
    }
}
