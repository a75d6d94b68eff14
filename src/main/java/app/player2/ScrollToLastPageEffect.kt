package app.player2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

// Once the list has entries, jump to its last item.
suspend fun ScrollToLastPageEffect(
    listState: LazyListState,
    pages: MutableState<List<Any?>>,
)
{
    if (pages.value.isNotEmpty())
    {
        // The floor of 1 keeps the index at 0 rather than -1 when no items are laid out yet.
        listState.scrollToItem((listState.layoutInfo.totalItemsCount.coerceAtLeast(1)) - 1)
    }
}
