/*
 * Shows a trailer in a full-width dialog through an ExoPlayer that fetches media with the app's
 * OkHttp client. The player is built and started during composition, keyed on the URL, and a
 * DisposableEffect keyed on the same player ties its lifetime to this composable. The dialog hosts
 * the player's Android view through AndroidView. Both the effect and the view come from
 * PlayerViewFactory, called with 0 for the effect and 1 for the view factory.
 */
package app.ui.compose

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.common.MediaItem
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.player3.PlayerViewFactory
import net.alvenex.tv.FlyApp

/** A title's trailer, played in a dialog over the screen. */
object TrailerDialog {
    /**
     * Plays the trailer at [url] through the app's HTTP client until the dialog is dismissed;
     * leaving the dialog releases the player.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun show(url: String?, onDismiss: () -> Unit) {
        // A null URL returns before any player is built, so nothing is created or needs releasing.
        if (url == null) return
        val context = LocalContext.current
        // The player is remembered per URL: a new URL builds and starts a new player, and the
        // effect keyed on player follows that change.
        val player = remember(url) {
            ExoPlayer.Builder(context)
                .setMediaSourceFactory(DefaultMediaSourceFactory(OkHttpDataSource.Factory(FlyApp.instance.http.client)))
                .build()
                .apply {
                    // Preparing and setting playWhenReady right after building starts loading and
                    // playback before the dialog draws.
                    setMediaItem(MediaItem.fromUri(url))
                    prepare()
                    playWhenReady = true
                }
        }
        DisposableEffect(player, PlayerViewFactory(player, 0) as DisposableEffectScope.() -> DisposableEffectResult)
        // usePlatformDefaultWidth = false lets the dialog use the full screen width instead of the
        // platform's default dialog width.
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // The view is sized at 16:9 across the full width, so its height follows from the
            // screen width.
            AndroidView(
                factory = PlayerViewFactory(player, 1) as (Context) -> View,
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            )
        }
    }
}
