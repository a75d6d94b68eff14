package app.player2

import androidx.compose.runtime.ProduceStateScope
import app.party.Title
import app.ledger.UserStore
import net.alvenex.tv.FlyApp

/**
 * Produces the saved titles; when [refresh] is set they are first passed through the API, and a failure yields an empty list.
 */
class RefreshDownloadsSuspend(
    val repository: UserStore,
    val refresh: Boolean,
    val app: FlyApp
) : suspend (ProduceStateScope<List<Title>>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<List<Title>>) {
        val saved = repository.savedTitles()
        // Without refresh, the saved titles are published as they are.
        if (!refresh) {
            scope.value = saved
            return
        }
        // If the refresh fails, the value becomes empty rather than the saved titles.
        val result = runCatching { app.api.filterTitles(saved) }
        scope.value = result.getOrDefault(emptyList())
    }
}
