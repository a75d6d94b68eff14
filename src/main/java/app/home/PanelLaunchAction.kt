package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PanelLaunchAction(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val holder: LazyListState,
) : (FocusState) -> Unit {
    override fun invoke(events: FocusState) {
        when (kind) {
            0 ->
                if (!events.hasFocus) {
                    // Warm-up launches only when the row has lost focus and at least one of the two counts
                    // is positive.
                    if (holder.firstVisibleItemIndex > 0 || holder.firstVisibleItemScrollOffset > 0) {
                        scope.launch { WarmUpCoroutine(holder).warmUp() }
                    }
                }
            else ->
                if (events.hasFocus) {
                    // Every other kind launches only while the row has focus.
                    scope.launch { ListStateSuspendLambda(holder)(this) }
                }
        }
    }
}
