/*
 * While pending is nonzero, waits briefly, requests focus and picks the spotlight. It takes the
 * first saved item, otherwise the first title of the first home row, otherwise null.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay
import app.ledger.SavedItem

suspend fun resolveTrack(
    pending: MutableIntState,
    focusRequester: FocusRequester,
    primaryList: androidx.compose.runtime.MutableState<List<SavedItem>>,
    fallbackList: androidx.compose.runtime.MutableState<List<HomeRow>>,
    resolvedState: androidx.compose.runtime.MutableState<Spotlight?>
) {
    if (pending.intValue == 0) return

    delay(80)
    // Focus failures are ignored, e.g. when the requester is not attached.
    runCatching { focusRequester.requestFocus() }

    val saved = primaryList.value.firstOrNull()
    resolvedState.value = if (saved != null) {
        ItemMapper.toSeasonItem(saved)
    } else {
        // Only the first row is checked: if it has no titles, the result is null even when later
        // rows have titles.
        fallbackList.value.firstOrNull()?.titles?.firstOrNull()?.let { ItemMapper.toMovieItem(it) }
    }
}
