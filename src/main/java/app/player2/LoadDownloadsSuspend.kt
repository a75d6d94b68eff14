package app.player2

import androidx.compose.runtime.MutableState
import app.party.Title
import app.party.TitleDetail
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.FlyApp

/**
 * Loads the list for [detail] into [downloads]; any failure leaves an empty list.
 */
class LoadDownloadsSuspend(
    val app: FlyApp,
    val detail: TitleDetail,
    val downloads: MutableState<List<Title>>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching catches every exception, cancellation included, so an error and an empty
        // result both leave an empty list.
        val result = runCatching { app.api.fetchDownloads(detail.id) }
        downloads.value = result.getOrDefault(emptyList())
    }
}
