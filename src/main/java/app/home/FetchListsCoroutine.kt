package app.home

import kotlinx.coroutines.coroutineScope

class FetchListsCoroutine(private val owner: HomeViewModel) {
    suspend operator fun invoke() {
                // Clears any earlier message so a retry starts without a stale error.
                owner.errorMessage.value = null
                val result = runCatching {
                    if (owner.useRowsLoad) {
                        coroutineScope { RowsLoadContinuation(owner).invoke() }
                    } else {
                        coroutineScope { BuildRowsCoroutine(owner).invoke() }
                    }
                }.getOrElse { emptyList() }
                // A failure and a genuinely empty result show the same message, and rows are
                // replaced either way.
                if (result.isEmpty()) {
                    owner.errorMessage.value = "Couldn't load AlveNex. Check the connection."
                }
                owner.rows.value = result
    }
}
