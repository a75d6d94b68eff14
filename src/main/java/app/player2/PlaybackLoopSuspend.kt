/*
 * Installs tap detection on the player surface, sending double taps to a SeekOnTapAction and
 * single taps to a PlayerTapHandler. Both handlers receive the same controlsVisible,
 * controlsHideJob, sessionScope, positionState and volume, so they act on shared control
 * visibility and a shared hide job. seekEnabled and isLocked are plain Booleans fixed at
 * construction, so a change needs a new instance.
 */
package app.player2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Pointer input for the player surface: double taps and single taps are handed to their handlers.
 */
class PlaybackLoopSuspend(
    val seekEnabled: Boolean,
    val isLocked: Boolean,
    val onRequestControls: () -> Unit,
    val skipBackFeedback: MutableState<Boolean>,
    val player: ExoPlayer,
    val onSeek: (Long) -> Unit,
    val skipForwardFeedback: MutableState<String?>,
    val seekAmount: MutableState<Int>,
    val sessionScope: CoroutineScope,
    val controlsVisible: MutableState<Boolean>,
    val controlsHideJob: MutableState<Job?>,
    val positionState: State<Boolean>,
    val volume: MutableLongState,
    val lastTapTime: MutableState<Long>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Suspends until the pointer input is cancelled, and because onDoubleTap is given, a
        // single tap reaches onTap only after the double-tap timeout passes.
        scope.detectTapGestures(
            onDoubleTap = SeekOnTapAction(
                seekEnabled,
                isLocked,
                scope,
                onRequestControls,
                skipBackFeedback,
                player,
                onSeek,
                skipForwardFeedback,
                seekAmount,
                sessionScope,
                controlsVisible,
                controlsHideJob,
                positionState,
                volume
            ),
            onTap = PlayerTapHandler(
                lastTapTime,
                controlsVisible,
                controlsHideJob,
                sessionScope,
                positionState,
                volume,
                0
            )
        )
    }
}
