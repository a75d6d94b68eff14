/*
 * Polls an ExoPlayer every 250 ms for as long as the coroutine runs and publishes the position in
 * seconds to progressState. Every 5 s it adds plausible forward progress to a watched-seconds
 * tally. Every 30 s it writes that tally to the ledger and saves watch progress.
 */
package app.player2

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.download.DownloadManager
import app.ledger.LedgerEditor
import app.player.PlayerScreen
import kotlinx.coroutines.delay
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem

class PlaybackProgressCoroutine(
    val player: ExoPlayer,
    val app: FlyApp,
    val item: DownloadItem,
    val progressState: MutableDoubleState,
    val sessionTracker: DownloadManager,
    val titleId: String,
    val selectedState: MutableState<String>
) {

    suspend fun run() {
        var ticks = 0
        var sessionWatched = 0L
        var lastPositionMs = -1L
        while (true) {
            delay(250)
            progressState.doubleValue = player.currentPosition / 1000.0
            ticks++
            // Every 20 ticks, count forward progress of 1..8 s while playing; every 120 ticks, flush it.
            if (ticks % 20 == 0) {
                val positionMs = player.currentPosition
                if (player.isPlaying && lastPositionMs >= 0) {
                    // Integer division drops the sub-second part. Going from 1000 ms to 6200 ms
                    // gives 5, which is counted. A 30 s seek gives 30, which is outside 1..8 and
                    // is dropped.
                    val delta = (positionMs - lastPositionMs) / 1000
                    if (delta in 1..8) sessionWatched += delta
                }
                // While paused the baseline is reset to -1, so the first sample after resuming
                // only sets a new baseline.
                lastPositionMs = if (player.isPlaying) positionMs else -1L
                if (ticks % 120 == 0) {
                    if (sessionWatched > 0) app.store.update { LedgerEditor(app.store.getLedgerDevice(), item.toSummary(), sessionWatched.coerceAtMost(3600)).invoke(it) }
                    sessionWatched = 0
                    PlayerScreen.saveWatchProgress(player, sessionTracker, titleId, app, item, selectedState)
                }
            }
        }
    }

}
