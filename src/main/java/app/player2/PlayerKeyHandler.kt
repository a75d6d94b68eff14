package app.player2

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import app.playback.isSeekLocked
import app.playback.revealControls
import app.playback.seekBy
import kotlinx.coroutines.CoroutineScope

/**
 * Handles key events for the player. Returning true consumes the event. While an overlay is open,
 * only its menu key is acted on.
 */
class PlayerKeyHandler(
    private val seekEnabled: Boolean,
    private val onBack: () -> Unit,
    private val canSeek: Boolean,
    private val onMenu: () -> Unit,
    private val overlayState: MutableState<MenuChip?>,
    private val seekState: MutableState<String?>,
    private val controller: CoroutineScope,
    private val hideControls: MutableState<Boolean>,
    private val pendingSeek: MutableState<Int>,
    seekLabel: MutableState<String>,
    private val showControls: O.i0_2,
    player: ExoPlayer,
    private val onKey: (Any?) -> Any?,
    private val seekText: MutableState<String>,
    private val seekOffset: MutableState<Int>,
) : (Any?) -> Any {
    private val seekLabel: State<String> = seekLabel
    private val player: H1.P_2 = player

    override operator fun invoke(p1: Any?): Any {
        val keyEvent: KeyEvent = (p1 as r0.b_2).a

        // Only key-down events are handled.
        val isKeyDown = c.L_2.t(r0.c_2.F(keyEvent), 2)
        if (isKeyDown) {
            // The menu key closes the overlay. Every other key is left unconsumed.
            if (overlayState.value != null) {
                val key = c1.e_2.d(keyEvent.keyCode)
                if (r0.a_2.a(key, r0.a_2.n)) {
                    overlayState.value = null
                    return true
                }
                return false
            }

            val key = c1.e_2.d(keyEvent.keyCode)
            when {
                // These keys call onBack only when seeking is enabled and not locked, but they are
                // consumed either way.
                r0.a_2.a(key, r0.a_2.l) || r0.a_2.a(key, r0.a_2.i) || r0.a_2.a(key, r0.a_2.r) -> {
                    if (seekEnabled && !isSeekLocked(seekState)) {
                        onBack()
                        revealControls(controller, hideControls, pendingSeek, seekLabel, showControls)
                    }
                    return true
                }
                r0.a_2.a(key, r0.a_2.n) -> {
                    onMenu()
                    return true
                }
                r0.a_2.a(key, r0.a_2.e) || r0.a_2.a(key, r0.a_2.h) -> {
                    // canSeek is passed on to seekBy as well, so both places must agree before a
                    // seek runs.
                    if (seekEnabled && !isSeekLocked(seekState) && canSeek) {
                        // Seeks back by 10,000 ms. seekOffset records the direction as -1.
                        seekBy(player, canSeek, onKey, -10_000L)
                        seekText.value = "−10s"
                        seekOffset.value = -1
                        revealControls(controller, hideControls, pendingSeek, seekLabel, showControls)
                    }
                    return true
                }
                r0.a_2.a(key, r0.a_2.f) || r0.a_2.a(key, r0.a_2.j) -> {
                    if (seekEnabled && !isSeekLocked(seekState) && canSeek) {
                        // Seeks forward by 10,000 ms. seekOffset records the direction as +1.
                        seekBy(player, canSeek, onKey, 10_000L)
                        seekText.value = "+10s"
                        seekOffset.value = 1
                        revealControls(controller, hideControls, pendingSeek, seekLabel, showControls)
                    }
                    return true
                }
                else -> {
                    // Any other key reveals the controls but stays unconsumed, so default handling
                    // still applies.
                    revealControls(controller, hideControls, pendingSeek, seekLabel, showControls)
                    return false
                }
            }
        }

        // Events other than key-down are never consumed.
        return false
    }
}
