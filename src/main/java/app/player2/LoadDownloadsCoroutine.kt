/*
 * Waits 600 ms if Helpers.isEnabled(downloadsState) holds and 350 ms otherwise, then runs a
 * request through RequestRunner. The same check picks both the request mode (1 or 2) and which
 * state gets the result, with loadingState raised for the length of the request.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.common.RequestRunner
import app.party.CatalogApi
import app.party.Episode
import app.ui.Helpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.LoadDownloadsCoroutine(
    repository: CatalogApi,
    url: String,
    listState: MutableState<List<Episode>>,
    errorState: MutableState<List<Episode>>,
    downloadsState: MutableState<List<Episode>>,
    loadingState: MutableState<Boolean>,
) {
    delay(
        if (Helpers.isEnabled(downloadsState)) {
            600L
        } else {
            350L
        },
    )
    loadingState.value = true
    // This check runs again after the delay, so it can differ from the one that picked the delay.
    val useErrorState = !Helpers.isEnabled(downloadsState)
    val stateToUpdate = if (useErrorState) errorState else listState
    val result =
        runCatching {
            @Suppress("UNCHECKED_CAST")
            RequestRunner.execute(RepositoryCallLambda(repository, url, if (useErrorState) 2 else 1)) as List<Episode>
        }
    // Any failure stores an empty list, and loading is cleared after both success and failure.
    stateToUpdate.value = result.getOrElse { emptyList() }
    loadingState.value = false
}
