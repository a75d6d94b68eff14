/*
 * Suspending step run when playback ends. When autoplay is on it saves watch progress, then either
 * leaves the player or, after a 1.5 second pause, navigates to the offline route of item.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.media3.exoplayer.ExoPlayer
import app.download.DownloadManager
import app.party.NavigationLambda
import app.player.PlayerScreen
import kotlinx.coroutines.delay
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem

public class AutoplayLauncher(
    @JvmField val item: DownloadItem?,
    @JvmField val app: FlyApp,
    @JvmField val navigator: NavController,
    @JvmField val autoplayEnabled: MutableState<Boolean>,
    @JvmField val player: ExoPlayer,
    @JvmField val session: DownloadManager,
    @JvmField val sourceUrl: String,
    @JvmField val nextItem: DownloadItem?,
) {
    public suspend fun run() {
        if (!autoplayEnabled.value) return

        // Progress is saved only when nextItem is non-null, whatever item holds.
        if (nextItem != null) PlayerScreen.saveWatchProgress(player, session, sourceUrl, app, nextItem, autoplayEnabled)

        val next = item

        // A null item, or the autoplay setting turned off (it defaults to true), pops the back
        // stack instead of advancing.
        if (next == null || !app.store.getBooleanSetting("autoplay", true)) {
            navigator.popBackStack()
            return
        }

        delay(1500L)

        navigator.navigate(NavDestinations.offlinePath(next.id), NavigationLambda(12) as androidx.navigation.NavOptionsBuilder.() -> Unit)
    }
}
