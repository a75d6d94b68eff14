package app.player2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.player.PlayerScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A single tap on the player surface: shown controls are hidden at once, hidden ones are shown and
 * their auto-hide timer restarts. The tap time is kept in [lastTapTime].
 */
class PlayerTapHandler(
    private val lastTapTime: MutableState<Long>,
    private val controlsVisible: MutableState<Boolean>,
    private val controlsHideJob: MutableState<Job?>,
    private val sessionScope: CoroutineScope,
    private val menuOpen: State<Boolean>,
    private val seekTarget: MutableLongState,
    private val kind: Int,
) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        lastTapTime.value = System.currentTimeMillis()
        if (controlsVisible.value) {
            controlsHideJob.value?.cancel()
            controlsVisible.value = false
        } else {
            PlayerScreen.restartJob(sessionScope, controlsVisible, controlsHideJob, menuOpen, seekTarget)
        }
    }
}
