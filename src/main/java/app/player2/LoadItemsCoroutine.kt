package app.player2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.home.MediaCache
import app.party.Episode

/**
 * Loads the episodes of a season into [episodes] (empty on failure) and scrolls
 * so that the one numbered [resume] is shown below its predecessor.
 */
suspend fun loadItems(
    listState: LazyListState,
    showId: Int,
    season: Int,
    episodes: MutableState<List<Episode>>,
    resume: Int?
) {
    val result = runCatching { MediaCache.loadList(showId, season) }
    // Any failure leaves an empty list rather than keeping the previous season's episodes.
    episodes.value = result.getOrElse { emptyList() }
    val index = episodes.value.indexOfFirst { it.number == resume }
    // A null or unmatched resume gives -1, so there is no scroll. Index 5 scrolls to 4.
    if (index > 0) {
        listState.scrollToItem(index - 1)
    }
}
