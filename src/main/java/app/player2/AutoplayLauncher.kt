package app.player2

import T2.E_2
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.download.DownloadManager
import app.party.NavBuilderAction
import app.player.PlayerScreen
import kotlinx.coroutines.delay
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem

public class AutoplayLauncher(
    @JvmField val item: DownloadItem?,
    @JvmField val app: FlyApp,
    @JvmField val navigator: E_2,
    @JvmField val autoplayEnabled: MutableState<Boolean>,
    @JvmField val player: ExoPlayer,
    @JvmField val session: DownloadManager,
    @JvmField val sourceUrl: String,
    @JvmField val nextItem: DownloadItem?,
) {
    public suspend fun run() {
        // When autoplay is off, nothing runs, not even onPlaybackEnded.
        if (!autoplayEnabled.value) return

        PlayerScreen.onPlaybackEnded(player, session, sourceUrl, app, nextItem, autoplayEnabled)

        val next = item

        // An unset "autoplay" setting counts as on. With no item, or with the setting off, it
        // leaves through o() instead of opening an episode.
        if (next == null || !app.settings.getBoolean("autoplay", true)) {
            navigator.o()
            return
        }

        // Waits 1.5 s before opening the next episode.
        delay(1500L)

        navigator.m(episodeRoute(next.id), NavBuilderAction(12))
    }
}
