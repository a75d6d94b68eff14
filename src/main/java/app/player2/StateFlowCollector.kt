package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import app.ui.compose.ListItemComposable
import kotlinx.coroutines.CoroutineScope

class StateFlowCollector(
    private val repository: CoroutineScope,
    private val pageState: MutableState<*>,
    private val selectedState: MutableState<*>,
    private val errorState: MutableState<*>,
    private val loadingFlag: BooleanState,
) : suspend (AwaitPointerEventScope) -> Unit {
    override suspend fun invoke(holder: AwaitPointerEventScope) {
        // Never returns on its own; it ends only when the coroutine waiting in awaitPointerEvent
        // is cancelled.
        while (true) {
            val snapshot = holder.awaitPointerEvent()
            // Press, release and scroll events are skipped.
            if (snapshot.type != PointerEventType.Move) continue
            // Only mouse movement triggers the handler; touch moves are ignored.
            if (snapshot.changes.any { it.type == PointerType.Mouse }) {
                // Fires once per event, even when several mouse changes arrive together.
                ListItemComposable.handleMouseMove(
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
