/*
 * Reloads the grid's item list from one of two loaders and updates the shared Compose state that
 * drives the loading indicator, the empty view and the results. It cancels any earlier job held in
 * loading, bumps loadCount, and resets items and flags. It then runs SourcesLoader when the query
 * is "horror" and LoadResultsCoroutine for every other query, each inside
 * SessionState.runWithSession. Failures other than cancellation end as empty lists, isRefreshing
 * is reset on every exit, and the grid scrolls back to the top only after a normal finish.
 */
package app.player2

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import api.MediaApi
import app.home.SessionState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class SourceLoader(val repo: LazyGridState, val loading: MutableState<Job?>, val loadCount: MutableIntState, val activeCount: MutableIntState, val isEmpty: MutableState<Boolean>, val isRefreshing: MutableState<Boolean>, val items: MutableState<List<Any?>>, val query: MutableState<String?>, val source: MediaApi, val fallbackState: MutableState<Any?>, val results: MutableState<List<Any?>>, val key: String, val sourceName: MutableState<String?>, val errors: MutableState<List<Any?>>, val pageState: MutableState<Any?>, val retryState: MutableState<Any?>) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        // Cancels any earlier load so it cannot keep writing items. This runner does not store its
        // own Job in loading, so whatever is held there must be set elsewhere.
        loading.value?.cancel(null)
        // loadCount grows by one on every started load.
        loadCount.intValue++
        activeCount.intValue = 1
        isEmpty.value = false
        isRefreshing.value = true
        // Clearing items first shows an empty grid while the refresh runs.
        items.value = emptyList()
        try {
            val nowEmpty: Boolean
            if (query.value != "horror") {
                val attempt = kotlin.runCatching {
                    val m = LoadResultsCoroutine(source, key, sourceName as MutableState<Any?>, query as MutableState<Any?>, errors as MutableState<Any?>, pageState, retryState)
                    SessionState.runWithSession { m() } as List<Any?>
                }
                // A CancellationException is rethrown so cancelling this job really stops it; any
                // other failure becomes an empty list.
                items.value = attempt.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
                nowEmpty = items.value.isEmpty()
            } else {
                // The horror category returns a pair of lists: extra results and the items to show.
                val attempt = kotlin.runCatching {
                    val m = SourcesLoader(source, fallbackState as MutableState<String>, 0)
                    SessionState.runWithSession { m() } as Pair<*, *>
                }
                val split = attempt.onFailure { if (it is CancellationException) throw it }.getOrDefault(Pair(emptyList<Any?>(), emptyList<Any?>()))
                val found = split.first as List<Any?>
                val rest = split.second as List<Any?>
                // A non-empty first list replaces results; an empty one leaves the earlier results
                // in place.
                if (found.isNotEmpty()) {
                    results.value = found
                }
                items.value = rest
                // True only when rest has no items.
                nowEmpty = rest.isEmpty()
            }
            isEmpty.value = nowEmpty
        } finally {
            // Runs even on cancellation or a rethrown error, so the refresh indicator is cleared
            // on every exit.
            isRefreshing.value = false
        }
        // Reached only when the load finished without throwing; it scrolls the grid back to its
        // first item.
        repo.scrollToItem(0)
    }
}
