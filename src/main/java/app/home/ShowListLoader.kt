package app.home

import androidx.compose.runtime.MutableState
import app.party.Title
import kotlinx.coroutines.delay

internal class ShowListLoader(private val state: MutableState<Boolean>, private val loadingState: MutableState<Boolean>, private val query: String, private val onListNewShows: MutableState<List<Title>>, private val backNewShows: MutableState<List<Title>>) {
    suspend fun load() {
        // Waits 600 ms when state is true and 350 ms otherwise before the loading flag is set.
        delay(if (state.value) 600

        else 350)
        loadingState.value = true
        // state is read again after the delay, so a toggle during the wait decides which list is
        // filled.
        val selected = state.value
        val source = if (selected) onListNewShows
        else backNewShows
        // A failed request sets the chosen list to empty.
        val items = runCatching {
            if (selected) SessionState.runWithSession { ShowListRequest(0, query).load() }
            else SessionState.runWithSession { ShowListRequest(1, query).load() }
        }.getOrDefault(emptyList())
        source.value = items
        loadingState.value = false
    }
}
