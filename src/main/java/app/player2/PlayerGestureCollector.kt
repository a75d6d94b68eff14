/*
 * Decides whether player touch gestures are handled and passes each one to a SeekGestureHandler.
 * collect returns at once, with no gesture handling set up, when the action flag reads true or the
 * player is not fullscreen. Otherwise it builds one handler that shares every Compose state it was
 * given. It then loops awaitEachGesture, running that handler once per gesture until the pointer
 * input coroutine is cancelled.
 */
package app.player2

import android.app.Activity
import android.media.AudioManager
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import app.player.readBooleanState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class PlayerGestureCollector (
    private val fullscreen: Boolean,
    private val actionFlag: MutableState<Boolean>,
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
    suspend fun collect(key: PointerInputScope) {
        // Both conditions are checked once, when collect starts, so a later change only takes
        // effect when collect is called again.
        if (readBooleanState(actionFlag)) return
        if (!fullscreen) return

        // A single handler serves every gesture in the loop, but its per-gesture tracking lives in
        // locals inside run, so nothing carries over from one gesture to the next.
        val handler = SeekGestureHandler(
            seekEnabled,
            player,
            activity,
            audioManager,
            maxVolume,
            onSeek,
            fullscreenState,
            durationState,
            seekTargetState,
            playingState,
            jobState,
            brightnessState,
            volumeFlagState,
            volumeState,
            positionState,
            actionState,
            scope,
            sessionHolder
        )
        // awaitEachGesture waits until every pointer is lifted before starting the next round, so
        // each run call sees one complete touch sequence.
        key.awaitEachGesture {
            with(handler) { run() }
        }
    }
}
