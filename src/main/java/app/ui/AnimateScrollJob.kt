/*
 * Waits for a pending scroll when the value is positive. At exactly zero, it animates the pager to
 * the page if the set page or the current page differs from it.
 */
package app.ui

import anim.Offsets
import anim.PageSeekState
import pages.PageState

suspend fun animateScrollJob(
    pager: PageSeekState,
    pageState: Float,
    page: PageState
) {
    if (pageState > 0f) {
        pager.waitForScroll(pageState, pager.pageState.value)
    }

    if (pageState == 0f) {
        pager.scrollHandler?.let { it ->
            if (pager.pageSet.value != page || pager.pageState.value != page) {
                Offsets.animate(pager.scope) {
                    pager.scroll(it, page)
                }
            }
        }
    }
}
