/*
 * A suspend action that animates a list to index size-1 of the episode state, so 8 episodes scroll
 * to index 7. It does nothing when the state is empty.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.party.Episode
import kotlinx.coroutines.CoroutineScope

private class ScrollToLastSuspendLambda(private val listState: androidx.compose.foundation.lazy.LazyListState, private val listState2: MutableState<List<Episode>>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (this.listState2.value.isNotEmpty()) {
            listState.animateScrollToItem(this.listState2.value.size - 1)
        }
    }
}
