/*
 * Interprets one touch gesture on the player. A two-finger pinch toggles fullscreen, and a
 * horizontal drag previews a seek and commits it. A vertical drag sets window brightness on the
 * left half or stream volume on the right. run is called once per gesture, keeps its mode and
 * deltas in locals, and writes results into shared Compose states for the UI. During a seek drag
 * it cancels the job in jobState, and PlayerScreen.restartJob starts it again when the seek ends.
 */
package app.player2

import android.app.Activity
import android.media.AudioManager
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BrightnessMedium
import androidx.compose.material.icons.rounded.VolumeUp
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerScreen
import app.player.writeBooleanState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.math.abs

internal class SeekGestureHandler (
    private val seekEnabled: Boolean,
    private val player: ExoPlayer?,
    private val activity: Activity?,
    private val audioManager: AudioManager,
    private val maxVolume: Int,
    private val onSeek: (Long) -> Unit,
    private val fullscreenState: MutableState<Boolean>,
    private val durationState: MutableLongState,
    private val seekTargetState: MutableLongState,
    private val playingState: MutableState<Boolean>,
    private val jobState: MutableState<Job?>,
    private val brightnessState: MutableFloatState,
    private val volumeFlagState: MutableState<Pair<ImageVector, Float>?>,
    private val volumeState: MutableFloatState,
    private val positionState: MutableLongState,
    private val actionState: MutableState<String?>,
    private val scope: CoroutineScope,
    private val sessionHolder: MutableState<Boolean>
) {
    suspend fun AwaitPointerEventScope.run() {
        // requireUnconsumed = false lets a gesture start even if another handler already consumed
        // the down event.
        val down = awaitFirstDown(requireUnconsumed = false)
        val dragThreshold = viewConfiguration.touchSlop
        val edgeMargin = 36.dp.toPx()
        // Gestures starting close to the top or bottom edge are ignored
        if (down.position.y < edgeMargin || down.position.y > size.height - edgeMargin) return

        var accumulatedDelta = Offset.Zero
        // The player position captured when the mode is chosen; seek offsets are added to this
        // base, not to the live position.
        var seekBase = 0L
        var gestureMode = 0 // 0=undetermined, -1=ignored, 1=seek, 2=brightness, 3=volume, 4=pinch
        // Finger distance at the moment pinch mode began; later spans are compared against it as a
        // ratio.
        var startPointer = 0f

        // The loop ends only when no pointer is pressed, so the seek commit after it runs on full
        // release.
        while (true) {
            val event = awaitPointerEvent()
            val pointers = event.changes.filter { it.pressed }
            if (pointers.isEmpty()) break

            if (pointers.size >= 2) {
                val span = (pointers[0].position - pointers[1].position).getDistance()
                if (gestureMode != 4) {
                    // A second finger during a seek drops the preview: the target goes back to -1
                    // and the job restarts without seeking.
                    if (gestureMode == 1) {
                        seekTargetState.longValue = -1L
                        actionState.value = null
                        PlayerScreen.restartJob(scope, playingState, jobState, sessionHolder, seekTargetState, actionState)
                    }
                    gestureMode = 4
                    startPointer = span
                } else if (startPointer > 0f) {
                    val ratio = span / startPointer
                    if (ratio > 1.25f) fullscreenState.value = true
                    if (ratio < 0.8f) fullscreenState.value = false
                }
                event.changes.forEach { it.consume() }
            } else {
                val pointer = pointers.first()
                accumulatedDelta += pointer.positionChange()

                // The mode is chosen once, after the total drag passes touch slop, and after that
                // it only ever switches to pinch.
                if (gestureMode == 0 && accumulatedDelta.getDistance() > dragThreshold) {
                    gestureMode = if (abs(accumulatedDelta.x) > abs(accumulatedDelta.y)) {
                        // A horizontal drag with seeking disabled or an unknown duration becomes
                        // -1 and is ignored until release.
                        if (seekEnabled && durationState.longValue > 0L) 1 else -1
                    } else if (down.position.x < size.width / 2f) {
                        2
                    } else {
                        3
                    }
                    // This is captured for every mode but only the seek mode reads it; with no
                    // player the base is 0.
                    seekBase = player?.currentPosition ?: 0L
                }

                // Modes 0, -1 and 4 match no branch, so a pinch that drops back to one finger does
                // nothing until release.
                when (gestureMode) {
                    1 -> {
                        // Full screen width covers a quarter of the duration, limited to 1.5..15 minutes
                        val seekRange = (durationState.longValue / 4).coerceIn(90000L, 900000L)
                        seekTargetState.longValue = (seekBase + (accumulatedDelta.x / size.width * seekRange).toLong())
                            .coerceIn(0L, (durationState.longValue - 1000).coerceAtLeast(0L))
                        writeBooleanState(playingState, true)
                        // The job is cancelled for the whole drag and started again by restartJob
                        // after release, or when a second finger ends the drag.
                        jobState.value?.cancel()
                        pointer.consume()
                    }
                    2 -> {
                        // Upward drags have a negative y change, so subtracting raises the level;
                        // a drag over 80% of the height spans the whole range. The floor of 0.01
                        // keeps the window brightness above zero.
                        brightnessState.floatValue = (brightnessState.floatValue -
                            pointer.positionChange().y / (size.height * 0.8f)).coerceIn(0.01f, 1f)
                        if (activity != null) {
                            val window = activity.window
                            if (window != null) {
                                // The attributes are assigned back to the window so the new
                                // brightness is applied.
                                val params = window.attributes
                                params.screenBrightness = brightnessState.floatValue
                                window.attributes = params
                            }
                        }
                        // The same state carries the icon and level for both the brightness and
                        // the volume indicator.
                        volumeFlagState.value = Pair(Icons.Rounded.BrightnessMedium, brightnessState.floatValue)
                        pointer.consume()
                    }
                    3 -> {
                        volumeState.floatValue = (volumeState.floatValue -
                            pointer.positionChange().y / (size.height * 0.8f)).coerceIn(0f, 1f)
                        // Example: a level of 0.5 with maxVolume 15 gives index 7, because toInt
                        // truncates.
                        val streamIndex = (volumeState.floatValue * maxVolume).toInt()
                        audioManager.setStreamVolume(3, streamIndex, 0)
                        val vol = volumeState.floatValue
                        volumeFlagState.value = Pair(Icons.Rounded.VolumeUp, vol)
                        pointer.consume()
                    }
                }
            }
        }

        // A pinch reset the target to -1, so only a seek drag that lasts until release reaches
        // onSeek.
        if (gestureMode == 1 && seekTargetState.longValue >= 0L) {
            onSeek(seekTargetState.longValue)
            // The target is read for onSeek and the position before it is reset to -1, the value
            // that marks no pending seek.
            positionState.longValue = seekTargetState.longValue
            seekTargetState.longValue = -1L
            actionState.value = null
            PlayerScreen.restartJob(scope, playingState, jobState, sessionHolder, seekTargetState, actionState)
        }
    }
}
