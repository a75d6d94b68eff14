/*
 * Starts a coroutine that loads the next page of a row through LoadCastCombinedRow. That loader
 * shares the page, size, items and more-pages states with this class. At most one such load runs
 * at a time, and some rows never load more.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.party.Title
import app.party.TmdbRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MaybeLoadRow(
    private val scope: CoroutineScope,
    private val listKey: MutableState<String>,
    private val isAdultOnlyRow: MutableState<Boolean>,
    private val row: MutableState<Job?>,
    private val pageSize: MutableIntState,
    private val currentPage: MutableIntState,
    private val repository: TmdbRepository,
    private val items: MutableState<List<Title>>,
    private val hasMore: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The "horror" and "people" keys and adult-only rows never page further.
        if (listKey.value == "horror" || listKey.value == "people" || isAdultOnlyRow.value) return
        // A load that is still running is not started twice
        if (row.value?.isActive == true) return
        // Loading stops once the page size reaches 20. For example, at 19 another load still
        // starts.
        if (pageSize.intValue >= 20) return
        // The page is read before launching, so the coroutine uses the value current at the time
        // of this call.
        val page = currentPage.intValue
        // Storing the job in row lets the isActive check above see this load on the next call.
        row.value = scope.launch {
            LoadCastCombinedRow(page, repository, listKey, pageSize, items, currentPage, hasMore)()
        }
    }
}
