package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.actions.ItemClickAction
import app.ledger.SavedItem
import app.party.PagedItem
import kotlinx.coroutines.CoroutineScope

/**
 * Card content for a row of saved items. Only the first card takes
 * [firstFocus] and, when given, [extraFocus]; the long-click action exists
 * only when [onRemove] is given.
 */
fun rowItemsContent(
    items: List<SavedItem>,
    onOpen: (SavedItem) -> Unit,
    onFocus: (SavedItem) -> Unit,
    extraFocus: FocusRequester?,
    firstFocus: FocusRequester,
    onRemove: ((SavedItem) -> Unit)?,
): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        val item = items[index]
        val season = item.season
        MovieCard(
            item.title,
            item.posterPath,
            onClick = { onOpen(item) },
            progress = if (item.durationSec > 0) item.progress else null,
            onFocus = { onFocus(item) },
            modifier =
                if (index != 0) {
                    // Only the first card takes focus requesters.
                    Modifier
                } else {
                    val first = Modifier.focusRequester(firstFocus)
                    // With both requesters attached, either one can move focus to the first card.
                    if (extraFocus != null) first.focusRequester(extraFocus) else first
                },
            subtitle = if (season != null) "S$season E${item.episode}" else item.year,
            onLongClick = if (onRemove != null) { { onRemove(item) } } else null,
        )
    }

/**
 * Card content for a paged grid. Composing the last loaded item starts
 * [LoadNextPageEffect], keyed on that item's id.
 */
fun gridItemsContent(
    items: List<PagedItem>,
    scope: CoroutineScope,
    navigator: T2.E_2,
    pages: MutableState<List<PagedItem>>,
    loadState: MutableState<Boolean>,
    pageState: O.h0_2,
): @Composable LazyGridItemScope.(Int) -> Unit =
    { index ->
        val item = items[index]
        if (item.id == pages.value[pages.value.lastIndex].id) {
            // pages.value must not be empty, or the index is -1 and throws. Keyed on the last id,
            // the effect restarts only when a new page changes the last item.
            LaunchedEffect(item.id, LoadNextPageEffect(scope, loadState, pageState, pages, null))
        }
        PagedItemCard(item, ItemClickAction(navigator, 10, item))
    }
