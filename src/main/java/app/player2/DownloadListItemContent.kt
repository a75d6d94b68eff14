/*
 * Renders one episode card in a lazy list of episodes. It takes the episode at the given index,
 * looks up a download entry for that exact episode, and shows progress only when the saved item
 * points at the same season and episode. Four callbacks, each remembered against its own inputs,
 * are handed to DownloadItemCard together with the current composer.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.ledger.SavedItem
import app.party.Episode
import app.party.Title
import app.party.TitleDetail
import app.ui.compose.UiHelpers
import net.alvenex.tv.download.DownloadItem

@Suppress("UNCHECKED_CAST")
internal class DownloadListItemContent(
    private val items: List<Episode>,
    private val downloadState: SavedItem?,
    private val navigator: NavController,
    private val playState: Title,
    private val streamState: TitleDetail,
    private val downloads: State<List<DownloadItem>>,
    private val onRetry: MutableState<DownloadTarget?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within the bounds of items.
        val episode = items[index]
        // A match needs media type "tv", the same title id, season and episode number, and the
        // first match wins; with no match currentItem is null.
        val currentItem =
            downloads.value.firstOrNull { it.mediaType == "tv" && it.tmdbId == playState.id && it.season == episode.season && it.episode == episode.number }
        // For example, a saved item for season 2 episode 3 gives progress only on that card, and
        // every other card gets null.
        val progress =
            if (downloadState != null && downloadState.season == episode.season && downloadState.episode == episode.number) {
                downloadState.progress()
            } else {
                null
            }
        // Each remember block rebuilds its callback only when one of its keys changes, so
        // recomposition reuses the same instances.
        UiHelpers.DownloadItemCard(
            episode,
            progress,
            currentItem,
            remember(navigator, playState, episode) { NavigationAction(navigator, playState, episode, 0) } as () -> Unit,
            remember(playState, streamState, episode) { ConnectAction(playState, streamState, episode, onRetry, 0) } as () -> Unit,
            remember(currentItem, navigator) { CallbackAction(currentItem, 2, navigator) } as () -> Unit,
            remember(navigator) { NavigateToDownloadsAction(navigator) } as () -> Unit,
            currentComposer,
            0,
        )
    }
}
