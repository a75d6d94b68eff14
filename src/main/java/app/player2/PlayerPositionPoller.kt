/*
 * Copies an ExoPlayer's position, duration, buffered position, play intent and readiness into
 * Compose state every 200 ms, so the UI can read them without touching the player. With a null
 * player, run returns at once, and otherwise it loops until cancelled.
 */
package app.player2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal class PlayerPositionPoller(
    private val exoPlayer: ExoPlayer?,
    private val positionState: MutableLongState,
    private val durationState: MutableLongState,
    private val bufferedPositionState: MutableLongState,
    private val playingState: MutableState<Boolean>,
    private val readyState: MutableState<Boolean>
) {
    suspend fun run() {
        val player = exoPlayer ?: return

        // Poll the player every 200 ms for as long as the coroutine runs
        while (true) {
            positionState.longValue = player.currentPosition
            durationState.longValue = player.duration

            // Any unset or non-positive buffered value becomes 0, so readers never see a negative
            // buffer.
            bufferedPositionState.longValue = run {
                val b = player.bufferedPosition
                // -9223372036854775807L is the "time unset" marker
                if (b == -9223372036854775807L || b <= 0L) 0L else b
            }

            // playWhenReady is the intent to play, so it can be true while the player is still
            // buffering.
            playingState.value = player.playWhenReady
            readyState.value = player.playbackState == Player.STATE_READY

            delay(200L)
        }
    }
}
