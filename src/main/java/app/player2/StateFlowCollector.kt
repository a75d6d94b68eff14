/*
 * Watches pointer events in an endless loop and, on each mouse move, calls PlayerScreen.restartJob
 * with the coroutine scope and the screen's shared states. Other event types, and moves made only
 * by non-mouse pointers, are skipped.
 */
package app.player2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import app.player.PlayerScreen
import kotlinx.coroutines.CoroutineScope

class StateFlowCollector(
    private val repository: CoroutineScope,
    private val pageState: MutableState<Boolean>,
    private val selectedState: MutableState<kotlinx.coroutines.Job?>,
    private val errorState: State<Boolean>,
    private val loadingFlag: MutableLongState,
) {
    suspend fun AwaitPointerEventScope.invoke() {
        // The loop ends only when the pointer input coroutine is cancelled, since
        // awaitPointerEvent suspends until the next event arrives.
        while (true) {
            val snapshot = awaitPointerEvent()
            if (snapshot.type != PointerEventType.Move) continue
            // Only mouse movement triggers the handler; touch moves are ignored.
            if (snapshot.changes.any { it.type == PointerType.Mouse }) {
                PlayerScreen.restartJob(
                    repository,
                    pageState,
                    selectedState,
                    errorState,
                    loadingFlag,
                )
            }
        }
    }
}
