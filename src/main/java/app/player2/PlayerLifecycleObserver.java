/*
 * Watches a lifecycle and, when it stops, pauses the player. It then hands the player, download
 * helper, media id, app, download item and state to PlayerScreen.saveWatchProgress. Every other
 * lifecycle event is ignored.
 */
package app.player2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import app.download.DownloadManager;
import app.player.PlayerScreen;
import net.alvenex.tv.FlyApp;
import net.alvenex.tv.download.DownloadItem;

/* On ON_STOP, calls j() on the player and passes the captured values to PlayerScreen.saveWatchProgress. */
public final class PlayerLifecycleObserver implements LifecycleEventObserver {
    /**
     * All six fields are captured at construction and passed to saveWatchProgress on each stop, so
     * every save uses the values given here.
     */
    public final ExoPlayer player;
    public final DownloadManager downloadHelper;
    public final String mediaId;
    public final FlyApp app;
    public final DownloadItem downloadItem;
    public final androidx.compose.runtime.MutableState state;

    public PlayerLifecycleObserver(ExoPlayer player, DownloadManager downloadHelper, String mediaId, FlyApp app, DownloadItem downloadItem, androidx.compose.runtime.MutableState state) {
        this.player = player;
        this.downloadHelper = downloadHelper;
        this.mediaId = mediaId;
        this.app = app;
        this.downloadItem = downloadItem;
        this.state = state;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            ExoPlayer player = this.player;
            ((androidx.media3.common.Player)player).pause();
            DownloadManager helper = this.downloadHelper;
            String mediaId = this.mediaId;
            PlayerScreen.saveWatchProgress(player, helper, mediaId, this.app, this.downloadItem, this.state);
        }
    }
}
