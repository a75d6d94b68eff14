/*
 * Checks whether a title may be shown, then loads its detail through MediaCache into pageState.
 * loadingState ends true when the title is blocked, and then nothing is loaded.
 */
package app.home

import app.ledger.UserStore
import app.party.TitleDetail

suspend fun ensureCache(
    repository: UserStore,
    key: String,
    index: Int,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    pageState: androidx.compose.runtime.MutableState<TitleDetail?>,
    errorState: androidx.compose.runtime.MutableState<Boolean>
) {
    // In kids mode the title stays blocked unless the check succeeds and allows it.
    if (repository.isKidsMode) {
        loadingState.value = runCatching {
            // A true result from the check means allowed, so it is negated. A result that is not a
            // Boolean fails the cast and, like any failure, leaves the title blocked.
            !SessionState.runWithSession { FlyCastFetch(key, index, 1).invoke() as Boolean }
        }.getOrDefault(true)
    } else {
        loadingState.value = false
    }
    if (loadingState.value) return

    // A failed load sets only errorState and leaves pageState as it was.
    runCatching { MediaCache.loadPage(index, key) }
        .onSuccess { pageState.value = it }
        .onFailure { errorState.value = true }
}
