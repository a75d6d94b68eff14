package app.home

import kotlinx.coroutines.coroutineScope

class FetchListsCoroutine(private val owner: HomeViewModel) {
    suspend operator fun invoke() {
                // Clears any earlier message so a retry starts without a stale error.
                owner.error.value = null
                val result = runCatching {
                    if (owner.useRowsLoad) {
                        coroutineScope { owner.rowsLoad() }
                    } else {
                        coroutineScope { BuildRowsCoroutine(owner).invoke(this) }
                    }
                }.getOrElse { emptyList() }
                // A failure and a genuinely empty result show the same message, and rows are
                // replaced either way.
                if (result.isEmpty()) {
                    owner.error.value = "Couldn't load AlveNex. Check the connection."
                }
                owner.mutableItems.value = result
    }
}
