package app.home

import androidx.compose.runtime.MutableState
import app.catalog.CatalogItem

class LoadListCoroutine(private val stateHolder: MutableState<List<CatalogItem>>) {
    suspend operator fun invoke() {
        // Any thrown failure replaces the held value with an empty list instead of keeping the
        // previous one.
        val lists = runCatching {
            val session = SessionState.instance
            val fetchLeaks = FetchProvidersCoroutine()
            session.runWithSession(fetchLeaks) as List<CatalogItem>
        }.getOrDefault(emptyList())
        stateHolder.value = lists
    }
}
