/*
 * Waits briefly, then runs a session-wrapped show search, stores the results and sets loadingState
 * around the work.
 */
package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ShowListLoader(private val state: MutableState<Boolean>, private val loadingState: MutableState<Boolean>, private val query: String, private val onListNewShows: MutableState<List<*>>, private val backNewShows: MutableState<List<*>>) {
    suspend fun load() {
        delay(if (state.value) 600

        else 350)
        loadingState.value = true
        // Read after the delay: true searches with mode 0 into onListNewShows, false with mode 1
        // into backNewShows; a failed search stores an empty list.
        val selected = state.value
        val source = if (selected) onListNewShows
        else backNewShows
        val items = runCatching {
            if (selected) SessionState.runWithSession { SearchShowsLoader(0, query)() }
            else SessionState.runWithSession { SearchShowsLoader(1, query)() }
        }.getOrDefault(emptyList())
        source.value = items
        loadingState.value = false
    }
}
