/*
 * Composes the download-option row at a given index of a LazyColumn. It derives three flags from
 * the shared holders and passes them, with a remembered EpisodeDownloadAction, to
 * EpisodeOptionRow. The action gets the same holders the flags are read from, so whatever it
 * writes to them shows up in every row on recomposition.
 */
package app.player2

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.download.FileOption
import app.download.PasskeyDownloadClient
import app.party.TitleBrief
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.FlyApp

/**
 * Row for download option [index] of [episodes]; clicking it runs an [EpisodeDownloadAction]
 * for that option.
 */
class EpisodeRowContent(
    private val episodes: List<FileOption>,
    private val item: FileOption,
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val downloadManager: PasskeyDownloadClient,
    private val show: TitleBrief,
    private val episodeInfo: Title,
    private val app: FlyApp,
    private val onDownload: () -> Unit,
    private val onCancel: () -> Unit,
    private val keyState: MutableState<String?>,
    private val messageState: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
    private val progressState: MutableState<Pair<Long, Long>?>,
    private val errorState: MutableState<Pair<String, (() -> Unit)?>?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must be within episodes, or the list access throws.
        val episode = episodes[index]
        // Uses FileOption equality, so this is true only for the row whose option equals item.
        val isCurrent = episode == item
        // Marks the row whose id keyState holds; while keyState is null, no row is active by this
        // test.
        val isActive = keyState.value == episode.id
        // Waiting: the flag is set but no option has been picked yet.
        val isWaiting = messageState.value && keyState.value == null
        // The state holders are not keys; they are passed by reference, so the action sees their
        // current values without being rebuilt.
        val onClick = remember(
            episode,
            activity,
            scope,
            downloadManager,
            show,
            episodeInfo,
            app,
            onDownload,
            onCancel,
        ) {
            EpisodeDownloadAction(
                onDownload,
                onCancel,
                pendingState,
                keyState,
                progressState,
                errorState,
                scope,
                activity,
                downloadManager,
                episode,
                show,
                episodeInfo,
                app,
            )
        }
        // All rows share the waiting flag, so while it is true every row gets it, regardless of
        // its index.
        EpisodeOptionRow(episode, isCurrent, isActive, isWaiting, onClick)
    }
}
