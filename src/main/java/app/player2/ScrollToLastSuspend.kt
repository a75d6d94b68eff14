/*
 * Jumps the list, without animation, to the last entry of items; an empty list skips the jump,
 * since size - 1 would be -1.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.party.Title
import kotlinx.coroutines.CoroutineScope

class ScrollToLastSuspend(
    val listState: LazyListState,
    val items: MutableState<List<Title>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (items.value.isNotEmpty()) {
            listState.scrollToItem(items.value.size - 1)
        }
    }
}
