package app.player2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ledger.Ledger
import app.ledger.UserStore
import app.party.TitleBrief
import app.party.TitleDetail
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.download.DownloadItem

/**
 * Builds the title's list: the header, the download section, for TV titles with seasons the
 * season picker and its episodes, and two further sections when [details] has entries for them.
 */
class DownloadListContent(
    private val show: TitleBrief,
    private val details: TitleDetail,
    private val sourceId: String?,
    private val isTv: Boolean,
    private val mediaKey: String,
    private val controller: T2.E_2,
    private val hasResolvedDownloadGuidance: Boolean,
    private val userStore: UserStore,
    private val scope: CoroutineScope,
    private val context: Context,
    private val seasonNumber: Int?,
    private val episodeNumber: Int?,
    private val downloadKey: MutableState<HttpStreamKey?>,
    private val item: DownloadItem,
    private val downloadAllowed: Boolean,
    private val downloadMessage: MutableState<String?>,
    private val isDownloading: MutableState<Boolean>,
    private val downloadPercent: MutableState<Pair<Long, Long>?>,
    private val downloadError: MutableState<String>,
    private val nowPlaying: MutableState<NowPlayingTitle?>,
    private val watchedIds: MutableState<Set<Long>>,
    private val downloadSheetVisible: MutableState<Boolean>,
    private val selectedSeason: MutableState<Int>,
    private val seasonMenuExpanded: MutableState<Boolean>,
    private val seasonEpisodes: State<List<*>>,
    private val ledger: Ledger,
    private val expandedEpisode: MutableState<Int?>,
) : LazyListScope.() -> Unit {
    override fun invoke(listPart: LazyListScope) {
        // Items appear in the order added: header, download section, seasons and episodes, then
        // the two detail sections.
        listPart.item(content = TitleHeaderContent(show, 3, details))
        listPart.item(
            content = DownloadSectionContent(
                sourceId,
                isTv,
                mediaKey,
                controller,
                details,
                show,
                hasResolvedDownloadGuidance,
                userStore,
                scope,
                context,
                seasonNumber,
                episodeNumber,
                downloadKey,
                item,
                downloadAllowed,
                downloadMessage,
                isDownloading,
                downloadPercent,
                downloadError,
                nowPlaying,
                watchedIds,
                downloadSheetVisible,
            ),
        )
        // Checks the literal type "tv" rather than isTv. A title with no seasons gets no picker
        // and no episode items.
        if (show.type == "tv" && details.seasons.isNotEmpty()) {
            listPart.item(content = SeasonPickerContent(selectedSeason, details, seasonMenuExpanded))
            // The value is read once so the count, keys, content types and row content all come
            // from the same list.
            val episodes = seasonEpisodes.value
            // Arguments follow items(count, key, contentType, itemContent). The keys must be
            // unique within the list, since LazyColumn rejects duplicates.
            listPart.items(
                episodes.size,
                KeyAtIndex(6, EpisodeKey(10), episodes),
                C.f_2(12, episodes),
                EpisodeEntryContent(episodes, ledger, controller, show, details, expandedEpisode, downloadError),
            )
        }
        // Each extra section is added only when its list in details has entries, so empty lists
        // leave no blank item.
        if (details.cast.isNotEmpty()) {
            listPart.item(content = TitleListContent(details, controller, 0))
        }
        if (details.recommendations.isNotEmpty()) {
            listPart.item(content = TitleListContent(details, controller, 1))
        }
    }
}
