/*
 * Fetches items through FetchProvidersCoroutine inside SessionState.runWithSession and puts them
 * in the given state. On any failure, an empty list replaces the previous value.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.party.ItemInfo

class LoadListCoroutine(private val stateHolder: MutableState<List<ItemInfo>>) {
    suspend operator fun invoke() {
        val lists = runCatching {
            val session = SessionState
            val fetchLeaks = FetchProvidersCoroutine()
            session.runWithSession { fetchLeaks() }
        }.getOrDefault(emptyList())
        stateHolder.value = lists
    }
}
