/*
 * Resets the float state and labels the last two pages, then collects back events until the flow
 * completes. On completion it clears the loading flag and moves to the last page; on cancellation
 * it only clears the flag.
 */
package app.ui

import flows.FlowStateCollector
import kotlinx.coroutines.flow.Flow
import pages.PageState
import state.ComposeState
import state.FloatComposeState
import state.MutableComposeState
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadPagesJob(
    pageSet: PageSetHolder,
    pageState: FloatComposeState,
    pagesFlow: MutableComposeState<List<PageState>>,
    loadingFlag: MutableComposeState<Boolean>,
    backEvents: Flow<Any?>
) {
    pageState.setValue(0f)
    // At least two pages are needed: the last one must be non-null, and the one before it is read
    // by index.
    val last = pagesFlow.value.lastOrNull()!!
    pageSet.addLabel(last)
    pageSet.addLabel(pagesFlow.value[pagesFlow.value.size - 2])
    try {
        backEvents.collect(FlowStateCollector(loadingFlag, 6, pageState))
        loadingFlag.setValue(false)
        pageSet.setPage(last, false)
    } catch (ex: CancellationException) {
        loadingFlag.setValue(false)
    }
}
