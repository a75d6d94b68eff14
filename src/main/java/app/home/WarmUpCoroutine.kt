package app.home

import androidx.compose.foundation.lazy.LazyListState

internal class WarmUpCoroutine(private val refresher: LazyListState) {
    /**
     * Only forwards to refresher.scrollToItem with index 0 and returns when it finishes.
     */
    suspend fun warmUp() {
        refresher.scrollToItem(0)
    }
}
