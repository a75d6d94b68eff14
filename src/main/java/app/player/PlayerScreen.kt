package app.player

import androidx.compose.runtime.LongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import app.download.DownloadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem

/** The player screens' shared state readers (the `by` delegates of the screen's Boolean states). */
object PlayerScreen {
    /** Whether the dialog/selection kept in [state] is still valid. */
    @JvmStatic
    fun isValid(state: MutableState<Boolean>): Boolean = state.value

    /** Whether the controls kept in [state] are expanded. */
    @JvmStatic
    fun isExpanded(state: MutableState<Boolean>): Boolean = state.value

    /** Whether clean mode (no overlay) is on in [state]. */
    @JvmStatic
    fun isCleanMode(state: MutableState<Boolean>): Boolean = state.value

    /** Whether the load kept in [state] has finished. */
    @JvmStatic
    fun isLoaded(state: MutableState<Boolean>): Boolean = state.value

    /**
     * Shows the controls and restarts their auto-hide timer: the job in [hideJob] is cancelled and a new one
     * hides the controls after four seconds unless the menu is open, a seek is pending ([seekTarget] >= 0) or a
     * panel is shown. Callers that keep no panel leave it out.
     */
    @JvmStatic
    @JvmOverloads
    fun restartJob(
        scope: CoroutineScope,
        controlsVisible: MutableState<Boolean>,
        hideJob: MutableState<Job?>,
        menuOpen: State<Boolean>,
        seekTarget: LongState,
        panel: State<*>? = null,
    ) {
        controlsVisible.value = true
        hideJob.value?.cancel()
        hideJob.value = scope.launch {
            delay(4_000)
            if (!menuOpen.value && seekTarget.longValue < 0L && panel?.value == null) {
                controlsVisible.value = false
            }
        }
    }

    /**
     * Saves where the offline [item] stands: the player's position and duration go into the download record
     * [itemId] (written at once) and into the account's continue-watching list. Nothing is saved while the
     * duration is unknown.
     */
    @JvmStatic
    fun saveWatchProgress(
        player: ExoPlayer,
        downloads: DownloadManager,
        itemId: String,
        app: FlyApp,
        item: DownloadItem,
        state: MutableState<String>,
    ) {
        val positionMs = player.currentPosition
        val durationMs = player.duration
        if (durationMs <= 0L) return
        downloads.update(itemId, true) { it.copy(positionMs = positionMs, durationMs = durationMs) }
        app.store.recordProgress(
            item.toSummary(), positionMs / 1000.0, durationMs / 1000.0,
            item.season, item.episode, item.episodeTitle, item.stillPath,
        )
    }
}

/** Reads the Boolean flag kept in [state]. */
fun readBooleanState(state: State<Boolean>): Boolean = state.value

/** Writes the Boolean flag kept in [state]. */
fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** A playback time as "m:ss", or "h:mm:ss" from one hour on; negative times read as 0:00. */
fun formatDuration(ms: Long): String {
    val total = (ms / 1000).coerceAtLeast(0L)
    val hours = total / 3600
    val minutes = total % 3600 / 60
    val seconds = total % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
}
