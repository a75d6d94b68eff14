package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavController
import app.ledger.SavedItem
import app.ledger.UserStore
import app.party.Title
import app.party.TitleDetail
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the list-content builder as a class, so it can be passed wherever a LazyListScope
 * lambda is expected. All state it reads comes in through the constructor.
 */
@Suppress("LongParameterList", "LongMethod")
private class DetailsLazyContent(
    private val seasons: MutableState<List<Int>>,
    private val episodes: MutableState<List<Episode>>,
    private val trailers: MutableState<List<Pair<String, String>>>,
    private val guidance: MutableState<List<Pair<String, String>>>,
    private val details: MutableState<TitleDetail?>,
    private val guidanceText: MutableState<String?>,
    private val userRating: MutableState<Int?>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val item: Title,
    private val detail: TitleDetail,
    private val pInfo: SavedItem?,
    private val startEpisode: Pair<Int, Int>?,
    private val showAll: Boolean,
    private val nav: NavController,
    private val requester: FocusRequester,
    private val inList: Boolean,
    private val myList: UserStore,
    private val remind: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The details header is always emitted first, so list index 0 is this item.
        listScope.item {
            DetailsContent(
                item, detail, scope, listState, trailers, guidance, showAll, pInfo, startEpisode,
                nav, requester, inList, myList, remind, details, guidanceText, userRating
            )
        }
        // Season picker and episode list are only shown for series that have seasons
        if (item.type == "tv" && detail.seasons.isNotEmpty()) {
            // Tabs are emitted before the episode list, so they sit directly above it.
            listScope.item { SeasonTabs(detail, seasons) }
            listScope.item { SeasonItem(item, nav, episodes) }
        }
        // The cast row is added for every title, unlike the similar row.
        listScope.item { PeopleRow(detail, nav) }
        // When there are no similar titles, no item is emitted, which leaves no empty row.
        if (detail.similar.isNotEmpty()) {
            listScope.item { SimilarRow(detail, nav) }
        }
    }
}
