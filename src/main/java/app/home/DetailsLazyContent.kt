/*
 * Fills the lazy list of a title's detail page. DetailsLazyContent is a function object over
 * LazyListScope that holds all the page state from construction. Invoking it emits a header item,
 * then a season chip row and one card per loaded episode for series, then one or two SettingsRows
 * items. Picking a season writes the shared seasons state. The episodes state is read when invoke
 * runs, so the number of cards matches whatever that state holds at that moment.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ledger.SavedItem
import app.ledger.UserStore
import app.party.Episode
import app.party.Title
import app.party.TitleDetail
import app.player2.SelectableListRenderer
import app.player2.SettingsRows
import app.ui.episodeCardItem
import kotlinx.coroutines.CoroutineScope

@Suppress("LongParameterList", "LongMethod")
internal class DetailsLazyContent(
    private val seasons: MutableState<Int>,
    private val episodes: MutableState<List<Episode>>,
    private val guidanceText: MutableState<String?>,
    private val guidance: MutableState<Boolean>,
    private val trailers: MutableState<List<Pair<String, String>>>,
    private val trailerDialog: MutableState<Boolean>,
    private val lists: MutableState<Boolean>,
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
    /**
     * The order of the calls sets the order of rows on screen, so moving a call also moves its
     * row.
     */
    override fun invoke(listScope: LazyListScope) {
        listScope.item {
            // MediaDetailItem returns item content that is applied at once to this item's
            // LazyItemScope.
            MediaDetailItem(
                item, detail, scope, listState, guidanceText, guidance, showAll, pInfo, startEpisode,
                nav, requester, inList, myList, remind, trailers, trailerDialog, lists
            )(this)
        }
        // Season picker and episode list are only shown for series that have seasons
        if (item.mediaType == "tv" && detail.seasons.isNotEmpty()) {
            // Writes go to the shared seasons state, which the caller owns.
            listScope.item { SeasonTabs(detail, seasons) }
            // The card count comes from the episode list as it is at invoke time; an empty list
            // adds no items but keeps the tabs.
            listScope.items(episodes.value.size, itemContent = episodeCardItem(episodes.value, nav, item))
        }
        // This row with selector 0 is always emitted.
        listScope.item { SettingsRows(detail, nav, 0).content(this) }
        if (detail.recommendations.isNotEmpty()) {
            // The row with selector 1 is added only when recommendations exist.
            listScope.item { SettingsRows(detail, nav, 1).content(this) }
        }
    }
}

/** The series' seasons as a row of chips; picking one sets [season] to its number. */
@Composable
private fun SeasonTabs(detail: TitleDetail, season: MutableState<Int>) {
    val seasons = detail.seasons
    // The selected index is -1 when the current season number matches no season. A click maps the
    // index back to a number, so picking index 2 of seasons numbered 1, 2, 3 sets the state to 3.
    val pick = SelectableListRenderer(seasons.indexOfFirst { it.number == season.value }, { season.value = seasons[it].number }, seasons.map { it.name })
    LazyRow(contentPadding = PaddingValues(horizontal = edgePadding, vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // The renderer is cast to the item-content type that items() expects.
        @Suppress("UNCHECKED_CAST")
        items(seasons.size, itemContent = pick as @Composable LazyItemScope.(Int) -> Unit)
    }
}
