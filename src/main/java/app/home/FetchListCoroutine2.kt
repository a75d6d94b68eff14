package app.home

import androidx.compose.runtime.ProduceStateScope
import app.ledger.UserStore
import net.alvenex.tv.FlyApp

/**
 * Publishes the stored history. With [forceRefresh] the history is first
 * filtered by the repository; if that fails, an empty list is published.
 */
class FetchListCoroutine2(
    private val store: UserStore,
    private val forceRefresh: Boolean,
) : suspend (ProduceStateScope<List<Any?>>) -> Unit {
    override suspend fun invoke(holder: ProduceStateScope<List<Any?>>) {
        val local = store.getHistory()
        // Without refresh, the stored history is published unfiltered.
        if (!forceRefresh) {
            holder.value = local
            return
        }
        // Any failure in the filter publishes an empty list, not the unfiltered history.
        holder.value =
            runCatching {
                FlyApp.instance.api.filterAdultItems(local)
            }.getOrDefault(emptyList())
    }
}
