package app.home

import androidx.compose.runtime.ProduceStateScope
import app.ledger.SavedItem
import app.ledger.UserStore
import api.MediaApi

/**
 * Loads the saved history and, when enabled, passes it through the
 * repository's filter before publishing it.
 */
class ListStateLoader(
    private val localSource: UserStore,
    private val remoteEnabled: Boolean,
    private val remoteRepository: MediaApi,
) {
    suspend fun load(resultState: ProduceStateScope<List<SavedItem>>) {
        // History is read once, so both branches publish the same snapshot.
        val local = localSource.getHistory()
        if (remoteEnabled) {
            // Filter the local items through the repository; failures yield an empty list
            val filtered = runCatching {
                remoteRepository.filterAdultContent(local, { it.id }, { it.title }, { it.mediaType })
            }.getOrElse { emptyList() }
            // On failure this publishes an empty list, not the unfiltered history.
            resultState.value = filtered
        } else {
            // Disabled, the history is published unfiltered.
            resultState.value = local
        }
    }
}
