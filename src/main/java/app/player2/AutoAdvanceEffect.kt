package app.player2

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Unless the pager is being scrolled or has fewer than two pages, wait 9 s and move
// on to the next page, wrapping around after the last one.
suspend fun CoroutineScope.AutoAdvanceEffect(
    pagerState: PagerState,
    pages: List<Any?>,
)
{
    // A user scroll takes priority, and with one page there is nothing to advance to.
    if (pagerState.isScrollInProgress || pages.size < 2)
    {
        return
    }

    delay(9000L)

    // On the last page it wraps to the first: page 4 of 5 gives (4 + 1) % 5 = 0.
    val nextPage = (pagerState.currentPage + 1) % pages.size

    pagerState.scrollToPage(nextPage)
}
