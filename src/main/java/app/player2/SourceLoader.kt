package app.player2

import app.data.ContentRepository
import app.session.SessionManager
import kotlinx.coroutines.CoroutineScope

class SourceLoader(val repo: x.x_2, val loading: O.b0_2<L4.g0_2?>, val loadCount: O.h0_2, val activeCount: O.h0_2, val isEmpty: O.b0_2<Boolean>, val isRefreshing: O.b0_2<Boolean>, val items: O.b0_2<List<Any?>>, val query: O.b0_2<String?>, val source: ContentRepository, val fallbackState: O.b0_2<Any?>, val results: O.b0_2<List<Any?>>, val key: String, val sourceName: O.b0_2<String?>, val errors: O.b0_2<List<Any?>>, val pageState: O.b0_2<Any?>, val retryState: O.b0_2<Any?>) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        // The counters change before the fetch starts, so they reflect this call even if it fails.
        val job = (loading).value
        job?.a(null)
        val counterDestination = loadCount
        val pickNamespace = loadCount.k()
        val bumpState = pickNamespace + 1
        counterDestination.l(bumpState)
        val stateDestination = activeCount
        stateDestination.l(1)
        // Clears the old list and flags first, so stale items are not shown while the fetch runs.
        val emptyDestination = isEmpty
        emptyDestination.value = false
        val refreshDestination = isRefreshing
        refreshDestination.value = true
        val itemsDestination = items
        itemsDestination.value = emptyList()
        try {
            val nowEmpty: Boolean
            // Exact, case-sensitive match. Null and every other query take the first branch.
            if (query.value != "horror") {
                // A failed fetch becomes an empty list, so errors surface as an empty state, not
                // an exception.
                val attempt = kotlin.runCatching {
                    val m = SourceFetcher(source, key, sourceName, query, errors, pageState, retryState)
                    SessionManager.runWithSession(m) as List<Any?>
                }
                val defaultsBinding = attempt.getOrDefault(emptyList())
                val snapshotTarget = itemsDestination
                val writePayload = defaultsBinding
                snapshotTarget.value = writePayload
                val currentLabel = items.value
                nowEmpty = (currentLabel).isEmpty()
            } else {
                // The horror category returns a pair of lists: extra results and the items to show.
                val attempt = kotlin.runCatching {
                    val m = HorrorFetcher(source, fallbackState, 0)
                    SessionManager.runWithSession(m) as Pair<*, *>
                }
                val split = attempt.getOrDefault(Pair(emptyList<Any?>(), emptyList<Any?>()))
                val found = split.first as List<Any?>
                val rest = split.second as List<Any?>
                // Earlier results are kept when the horror fetch finds none.
                if (found.isNotEmpty()) {
                    results.value = found
                }
                itemsDestination.value = rest
                // Always true here, whatever the length of rest.
                nowEmpty = true
            }
            val afterWrite = isEmpty
            afterWrite.value = nowEmpty
        } finally {
            // Refreshing is cleared even when a cast outside runCatching throws.
            refreshDestination.value = false
        }
        // Reached only when the try block finishes without throwing.
        x.x_2.i(repo, 0)
    }
}
