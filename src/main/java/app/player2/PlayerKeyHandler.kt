/*
 * Handles key presses on the player screen. Only key-down events are acted on, and it returns true
 * when it takes a key and false to let it pass on. While an overlay chip is set, Menu clears it
 * and every other key passes through. Otherwise Center or Enter calls onBack, Menu calls onMenu,
 * and left, right, rewind and fast-forward seek by 10 s and set a label and direction. Every other
 * key, and every handled key except Menu, restarts the job held in pendingSeek through
 * PlayerScreen.restartJob.
 */
package app.player2

import android.view.KeyEvent
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerScreen
import app.ui.compose.ListItemComposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class PlayerKeyHandler(
    private val seekEnabled: Boolean,
    private val onBack: () -> Unit,
    private val canSeek: Boolean,
    private val onMenu: () -> Unit,
    private val overlayState: MutableState<MenuChip?>,
    private val seekState: MutableState<Boolean>,
    private val controller: CoroutineScope,
    private val hideControls: MutableState<Boolean>,
    private val pendingSeek: MutableState<Job?>,
    seekLabel: MutableState<Boolean>,
    private val showControls: MutableLongState,
    player: ExoPlayer,
    private val onKey: (Long) -> Unit,
    private val seekText: MutableState<String?>,
    private val seekOffset: MutableState<Int>,
) : (Any?) -> Any {
    /**
     * This is held as read-only State. The handler only passes it on to restartJob and never
     * writes it.
     */
    private val seekLabel: State<Boolean> = seekLabel
    private val player: Player = player

    override operator fun invoke(p1: Any?): Any {
        val keyEvent: KeyEvent = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent

        // Only key-down events are handled.
        val isKeyDown = androidx.compose.ui.input.key.KeyEvent(keyEvent).type == KeyEventType.KeyDown
        if (isKeyDown) {
            // An open overlay takes priority over all player controls.
            if (overlayState.value != null) {
                val key = Key(keyEvent.keyCode)
                if (key == Key.Menu) {
                    overlayState.value = null
                    return true
                }
                return false
            }

            val key = Key(keyEvent.keyCode)
            when {
                key == Key.DirectionCenter || key == Key.Enter || key == Key.NumPadEnter -> {
                    // Center or Enter is consumed even when seeking is disabled or locked, so it
                    // never reaches other handlers.
                    if (seekEnabled && !PlayerScreen.isSeekLocked(seekState)) {
                        onBack()
                        PlayerScreen.restartJob(controller, hideControls, pendingSeek, seekLabel, showControls)
                    }
                    return true
                }
                key == Key.Menu -> {
                    onMenu()
                    return true
                }
                key == Key.DirectionLeft || key == Key.MediaRewind -> {
                    // A seek needs seekEnabled, no lock in seekState, and canSeek. The key is
                    // consumed whether or not the seek happens.
                    if (seekEnabled && !PlayerScreen.isSeekLocked(seekState) && canSeek) {
                        ListItemComposable.seekBy(player, canSeek, onKey, -10_000L)
                        seekText.value = "−10s"
                        // seekOffset stores only the direction, -1 for back and 1 for forward, not
                        // the 10-second amount.
                        seekOffset.value = -1
                        PlayerScreen.restartJob(controller, hideControls, pendingSeek, seekLabel, showControls)
                    }
                    return true
                }
                key == Key.DirectionRight || key == Key.MediaFastForward -> {
                    if (seekEnabled && !PlayerScreen.isSeekLocked(seekState) && canSeek) {
                        ListItemComposable.seekBy(player, canSeek, onKey, 10_000L)
                        seekText.value = "+10s"
                        seekOffset.value = 1
                        PlayerScreen.restartJob(controller, hideControls, pendingSeek, seekLabel, showControls)
                    }
                    return true
                }
                else -> {
                    // Unhandled keys still restart the job before being passed on.
                    PlayerScreen.restartJob(controller, hideControls, pendingSeek, seekLabel, showControls)
                    return false
                }
            }
        }

        // Key-up and other event types are never consumed.
        return false
    }
}
