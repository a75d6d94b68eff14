/*
 * Publishes the saved items directly unless force is set; with force it publishes what loadList
 * returns for them, or an empty list on failure.
 */
package app.home

import androidx.compose.runtime.ProduceStateScope
import app.ledger.UserStore
import app.party.StreamApi

@Suppress("RedundantSuspendModifier", "UNUSED_VALUE")
suspend fun ProduceStateScope<List<EpisodeItem>>.listRefresh(
    store: UserStore,
    force: Boolean,
    api: StreamApi,
) {
    val items = store.savedItems()
    if (!force) {
        value = items
        return
    }
    val loaded = runCatching {
        api.loadList(items)
    }.getOrDefault(emptyList())
    value = loaded
}
