/*
 * Waits for the pager to reach the second-to-last page using the current float state; at least two
 * pages are needed.
 */
package app.ui

import anim.PageSeekState
import pages.PageState
import state.FloatComposeState
import state.MutableComposeState

suspend fun pageLoadWaiter(
    pager: PageSeekState,
    pagesFlow: MutableComposeState<List<PageState>>,
    pageState: FloatComposeState
) {
    val index = pagesFlow.value.size - 2
    val page = pagesFlow.value[index]
    pager.waitForScroll(pageState.getFloat(), page)
}
