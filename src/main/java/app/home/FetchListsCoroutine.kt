/*
 * Loads the home rows into owner.mutableItems after clearing the error. A failed or empty load
 * stores an empty list and a connection message, while cancellation is rethrown untouched.
 * owner.useRowsLoad picks which loader runs.
 */
package app.home

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope

class FetchListsCoroutine(private val owner: HomeViewModel) {
    suspend operator fun invoke() {
                owner.error.value = null
                val result = runCatching {
                    if (owner.useRowsLoad) {
                        coroutineScope { owner.rowsLoad() }
                    } else {
                        // supervisorScope keeps one failing child coroutine from cancelling its
                        // siblings.
                        supervisorScope { BuildRowsCoroutine(owner).invoke(this) }
                    }
                // A load cancelled by a newer one (HomeViewModel.initialize) leaves rows and message alone.
                }.getOrElse { if (it is CancellationException) throw it; emptyList() }
                if (result.isEmpty()) {
                    owner.error.value = "Couldn't load AlveNex. Check the connection."
                }
                owner.mutableItems.value = result
    }
}
