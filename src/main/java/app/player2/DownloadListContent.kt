/*
 * Fills a LazyColumn for one title. The object is passed as the LazyListScope builder and adds the
 * sections in a fixed order, so the header is always the first item and the download section the
 * second. Each item creates a content object inside its item lambda and invokes it at once with
 * that item's scope. The MutableState fields come from the caller and are handed on by reference,
 * so sections and episode rows share the same flags, selected season and download target. Episode
 * rows are built from whatever list seasonEpisodes holds when the builder runs.
 */
package app.player2

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.ledger.SavedItem
import app.ledger.UserStore
import app.party.Episode
import app.party.Title
import app.party.TitleDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import net.alvenex.tv.download.DownloadItem

/**
 * Builds the title's list: the header, the download section, for TV titles with seasons the
 * season picker and its episodes, and two further sections when [details] has entries for them.
 */
@Suppress("UNCHECKED_CAST")
class DownloadListContent(
    private val show: Title,
    private val details: TitleDetail,
    private val playLabel: String?,
    private val unreleased: Boolean,
    private val playRoute: String?,
    private val controller: NavController,
    private val saved: Boolean,
    private val userStore: UserStore,
    private val scope: CoroutineScope,
    private val context: Context,
    private val seasonNumber: Int?,
    private val episodeNumber: Int?,
    private val settings: State<JsonObject>,
    private val item: DownloadItem?,
    private val completed: Boolean,
    private val listSheetVisible: MutableState<Boolean>,
    private val trailers: MutableState<List<Pair<String, String>>>,
    private val trailerVisible: MutableState<Boolean>,
    private val downloadTarget: MutableState<DownloadTarget?>,
    private val parentsGuide: MutableState<String?>,
    private val guideVisible: MutableState<Boolean>,
    private val seasonPickerVisible: MutableState<Boolean>,
    private val seasonMenuExpanded: MutableState<Boolean>,
    private val selectedSeason: MutableState<Int>,
    private val seasonEpisodes: State<List<*>>,
    private val progress: SavedItem?,
    private val downloads: State<List<DownloadItem>>,
) : (LazyListScope) -> Unit {
    override fun invoke(listPart: LazyListScope) {
        // Built inside the item lambda, so the header object is created each time this item
        // composes.
        listPart.item { TitleHeaderContent(show, 3, details)(this) }
        listPart.item {
            // Gets the shared holders by reference, so any write it makes to the sheet, trailer,
            // guide or picker flags or to downloadTarget lands in state the caller owns.
            DownloadSectionContent(
                playLabel,
                unreleased,
                playRoute,
                controller,
                details,
                show,
                saved,
                userStore,
                scope,
                context,
                seasonNumber,
                episodeNumber,
                settings,
                item,
                completed,
                listSheetVisible,
                trailers,
                trailerVisible,
                downloadTarget,
                parentsGuide,
                guideVisible,
                seasonPickerVisible,
            )(this)
        }
        // The media type must equal "tv" exactly, case included. Movies and TV titles whose
        // seasons list is empty get neither the picker nor any episode rows.
        if (show.mediaType == "tv" && details.seasons.isNotEmpty()) {
            // selectedSeason and seasonMenuExpanded are used only by this picker within the
            // builder.
            listPart.item { SeasonPickerContent(selectedSeason, details, seasonMenuExpanded)(this) }
            // The cast does not check the elements, so an element that is not an Episode fails
            // only when a row uses it as one.
            val episodes = seasonEpisodes.value as List<Episode>
            // One DownloadListItemContent serves every episode row; each row calls it with its own
            // LazyItemScope and index.
            val episodeRow = DownloadListItemContent(episodes, progress, controller, show, details, downloads, downloadTarget)
            // The arguments are, by position, the item count, a key function from index to key and
            // a content-type function. The key function is cast to (Int) -> Any because that is
            // the parameter's type.
            listPart.items(
                episodes.size,
                IndexedItemLambda(6, NavActionHandler(10), episodes) as (Int) -> Any,
                ItemGetterLambda(12, episodes),
            ) { index -> episodeRow(this, index) }
        }
        // Each extra section is added only when its list in details has entries, so empty lists
        // leave no blank item. They fill the width, so their titles start at the page edge.
        if (details.cast.isNotEmpty()) {
            // The third argument is 0 here and 1 for the recommendations item below; nothing else
            // differs between the two calls.
            listPart.item { Column(Modifier.fillMaxWidth()) { SettingsRows(details, controller, 0).content(this) } }
        }
        if (details.recommendations.isNotEmpty()) {
            listPart.item { Column(Modifier.fillMaxWidth()) { SettingsRows(details, controller, 1).content(this) } }
        }
    }
}
