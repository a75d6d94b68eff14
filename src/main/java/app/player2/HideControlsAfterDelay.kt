package app.player2

import androidx.compose.runtime.LongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.compose.ListItemComposable
import kotlinx.coroutines.delay

/** After four seconds, hides the controls if no panel is shown and [player] holds a negative value. */
internal suspend fun HideControlsAfterDelay(
    playerState: State<MenuChip?>,
    player: LongState,
    controlsVisible: MutableState<Boolean>,
) {
    // Cancelling the caller during this wait leaves the controls untouched.
    delay(4_000)
    // Checked after the wait, so a panel opened meanwhile keeps controls shown.
    if (playerState.value == null && player.longValue < 0L) {
        ListItemComposable.setFlag(controlsVisible, false)
    }
}
