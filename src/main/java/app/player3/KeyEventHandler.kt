/*
 * Turns Compose key events into player actions and reports whether each event was consumed. Only
 * key-down events pass the first filter, and only while PlayerScreen.isCleanMode(controlsVisible)
 * is false and focusState holds Ready. Media keys are matched first. Any other key must then pass
 * two checks on seekPending, cleanMode, overlay and allowBack before the D-pad, Enter and Space
 * keys are matched. Seeking and restarting the shared job both go through PlayerScreen helpers,
 * which receive the seek and controls states held here.
 */
package app.player3

import android.view.KeyEvent
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type
import androidx.navigation.NavController
import app.player.PlayerScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * Handles hardware and D-pad key presses for the player.
 *
 * Media keys control playback and seeking, the menu key opens the menu, arrows seek or show the controls, and
 * OK/Enter/Space toggle playback. Returns whether the key was consumed.
 */
class KeyEventHandler(
    private val player: StreamPlayer?,
    private val overlay: (() -> Any?)?,
    private val allowBack: Boolean,
    private val controlsVisible: MutableState<Boolean>,
    private val focusState: State<Any?>,
    private val scope: CoroutineScope,
    private val seekPending: MutableState<Boolean>,
    private val volumeState: MutableState<Job?>,
    private val isSeeking: MutableLongState,
    private val seekHint: MutableState<*>,
    private val seekLabel: MutableState<Any?>,
    private val seekRequested: MutableLongState,
    private val navController: NavController,
    private val route: String,
    private val mediaId: Int,
    private val menuVisible: MutableState<Pair<Int, Int>?>,
    private val menuExpanded: MutableState<ControlsPanel?>,
    private val cleanMode: MutableState<*>,
) : (ComposeKeyEvent) -> Boolean {
    /**
     * A false return leaves the event to other handlers, and every matched key returns true. For
     * example, a D-pad right key-down with focus Ready misses the media keys and both checks
     * below, so it seeks 10,000 ms forward.
     */
    override fun invoke(event: ComposeKeyEvent): Boolean {
        val currentPlayer = player ?: return false
        // The local player shadows the constructor field and names the ExoPlayer, which only the
        // PLAY and PAUSE branches read, through playWhenReady.
        val player = currentPlayer.exoPlayer ?: return false
        if (!PlayerScreen.isCleanMode(controlsVisible) &&
            focusState.value is Ready &&
            event.type == KeyEventType.KeyDown
        ) {
            // Keys not matched in this when fall through to the checks below instead of returning.
            when (event.key.nativeKeyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    currentPlayer.togglePlay()
                    // Each branch that calls togglePlay then calls PlayerScreen.restartJob with
                    // the shared seek and controls states.
                    PlayerScreen.restartJob(scope, seekPending, volumeState, controlsVisible, isSeeking, seekHint)
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                    // Seeks forward by 10,000 ms. The rewind key and D-pad left pass -10,000 ms,
                    // and D-pad right passes +10,000 ms.
                    PlayerScreen.handlePlaybackSeek(
                        currentPlayer,
                        scope,
                        seekPending,
                        volumeState,
                        controlsVisible,
                        isSeeking,
                        seekHint,
                        seekLabel,
                        seekRequested,
                        10_000L,
                    )
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_REWIND -> {
                    PlayerScreen.handlePlaybackSeek(
                        currentPlayer,
                        scope,
                        seekPending,
                        volumeState,
                        controlsVisible,
                        isSeeking,
                        seekHint,
                        seekLabel,
                        seekRequested,
                        -10_000L,
                    )
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    // PLAY toggles only when playWhenReady is false, and PAUSE only when it is true. Both
                    // restart the job either way.
                    if (!player.playWhenReady) {
                        currentPlayer.togglePlay()
                    }
                    PlayerScreen.restartJob(scope, seekPending, volumeState, controlsVisible, isSeeking, seekHint)
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    if (player.playWhenReady) {
                        currentPlayer.togglePlay()
                    }
                    PlayerScreen.restartJob(scope, seekPending, volumeState, controlsVisible, isSeeking, seekHint)
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_NEXT -> {
                    // Navigates using route and mediaId, and the menuVisible state is passed as
                    // the cleanMode argument.
                    PlayerScreen.navigateToWatch(
                        navController = navController,
                        route = route,
                        mediaId = mediaId,
                        cleanMode = menuVisible,
                    )
                    return true
                }
                KeyEvent.KEYCODE_MENU -> {
                    // Shows the controls with no panel expanded and sets seekPending to false.
                    menuExpanded.value = null
                    controlsVisible.value = true
                    seekPending.value = false
                    return true
                }
            }
        } else {
            // Key-up events, any focus value other than Ready, and clean mode all leave the event
            // unconsumed.
            return false
        }
        // Non-media keys are not handled while PlayerScreen.isExpanded(seekPending) holds and
        // cleanMode is true.
        if (PlayerScreen.isExpanded(seekPending) && (cleanMode.value as Boolean)) {
            return false
        }
        // OK and Enter are left unconsumed unless seekPending is set or neither overlay nor allowBack applies.
        if (!(seekPending.value as Boolean) &&
            !(overlay == null && !allowBack) &&
            (event.key.nativeKeyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                event.key.nativeKeyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            return false
        }

        // SPACE and NUMPAD_ENTER are not part of the OK/Enter check above, so they reach the
        // toggle branch whenever they get this far.
        return when (event.key.nativeKeyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                PlayerScreen.handlePlaybackSeek(
                    currentPlayer,
                    scope,
                    seekPending,
                    volumeState,
                    controlsVisible,
                    isSeeking,
                    seekHint,
                    seekLabel,
                    seekRequested,
                    -10_000L,
                )
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                PlayerScreen.handlePlaybackSeek(
                    currentPlayer,
                    scope,
                    seekPending,
                    volumeState,
                    controlsVisible,
                    isSeeking,
                    seekHint,
                    seekLabel,
                    seekRequested,
                    10_000L,
                )
                true
            }
            // Up and down only restart the job, with no seeking or toggling.
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                PlayerScreen.restartJob(scope, seekPending, volumeState, controlsVisible, isSeeking, seekHint)
                true
            }
            // DPAD_CENTER and ENTER arrive here only when the check above lets them through.
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                currentPlayer.togglePlay()
                PlayerScreen.restartJob(scope, seekPending, volumeState, controlsVisible, isSeeking, seekHint)
                true
            }
            else -> false
        }
    }
}
