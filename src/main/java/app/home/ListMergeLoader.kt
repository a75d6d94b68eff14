package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import api.MediaApi
import app.party.Title

/** Loads the next page for a query and appends it without duplicate keys, discarding stale results via [requestId]. */
class ListMergeLoader(
    private val requestId: Int,
    private val service: MediaApi,
    private val list: MutableState<String>,
    private val page: MutableIntState,
    private val total: MutableState<*>,
    private val show: MutableIntState,
    private val combined: MutableState<List<Title>>,
) {
    suspend operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val items = runCatching {
            // A failed fetch appends nothing, yet the page still advances.
            SessionState.runWithSession(ContentFetchJob(service, list, page, total)) as List<Title>
        }.getOrDefault(emptyList())
        // A newer request has changed show, so this stale page is dropped without advancing the
        // page.
        if (requestId != show.intValue) return
        // The first occurrence of each key wins, so existing items keep their positions.
        combined.value = (combined.value + items).distinctBy { it.key }
        page.intValue = page.intValue + 1
    }
}
