package app.home

import androidx.compose.runtime.ProduceStateScope
import app.ledger.SavedItem
import app.ledger.UserStore
import api.MediaApi
import kotlinx.serialization.json.JsonObject

/**
 * Loads grouped rows of saved items from the local source, optionally
 * filtering each group through the repository and dropping empty groups.
 */
class GroupedRowsLoader(
    private val source: UserStore,
    private val filterEmpty: Boolean,
    private val repository: MediaApi,
) {
    suspend fun load(resultState: ProduceStateScope<List<Pair<JsonObject, List<SavedItem>>>>) {
        // Groups keep the order getCustomLists returns them in.
        val groups = source.getCustomLists().map { (list, items) ->
            if (filterEmpty) {
                // A group whose filtering throws becomes empty and is then dropped.
                val filtered = runCatching {
                    repository.filterAdultContent(items, { it.id }, { it.title }, { it.mediaType })
                }.getOrElse { emptyList() }
                list to filtered
            } else {
                list to items
            }
        }.filter { it.second.isNotEmpty() }
        resultState.value = groups
    }
}
