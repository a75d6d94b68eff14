/*
 * A no-argument player action with two layouts, chosen by constructor. Cases 0 and 1 seek the
 * player back or forward by ten seconds through ListItemComposable.seekBy, then call
 * PlayerScreen.restartJob with the scope and states. The remaining case, fixed by the second
 * constructor, depends on a flag. When the flag is true it pauses the player, saves progress and
 * opens the downloaded item through ExternalPlayerLauncher. When it is false it calls
 * openVlcMarket with the context instead.
 */
package app.player2;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import app.ui.compose.ListItemComposable;
import app.download.DownloadManager;
import app.player.PlayerScreen;
import net.alvenex.tv.FlyApp;
import net.alvenex.tv.download.DownloadItem;

public final class PlayerActionHandler implements kotlin.jvm.functions.Function0 {
    public final androidx.media3.common.Player player;
    public final Object arg1;
    /**
     * In the seek cases this flag is passed through to seekBy; in case 2 it chooses between
     * opening the downloaded item and calling the fallback launcher.
     */
    public final boolean fifth;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final androidx.compose.runtime.MutableState state;
    public final int caseIndex;

    public PlayerActionHandler(ExoPlayer exoPlayer, boolean enabled, kotlin.jvm.functions.Function1 onSeek, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableLongState intState, int i) {
        this.caseIndex = i;
        this.player = exoPlayer;
        this.fifth = enabled;
        this.arg1 = onSeek;
        this.arg3 = scope;
        this.state = mutableState;
        this.arg4 = mutableState2;
        this.arg5 = mutableState3;
        this.arg6 = intState;
    }

    /**
     * Always selects case 2, with arg1 holding the context, arg3 the download manager, arg4 the
     * item id, arg5 the item and arg6 the app.
     */
    public PlayerActionHandler(boolean enabled, ExoPlayer exoPlayer, Context context, DownloadManager downloadManager, String itemId, DownloadItem downloadItem, FlyApp flyApp, androidx.compose.runtime.MutableState mutableState) {
        this.caseIndex = 2;
        this.fifth = enabled;
        this.player = exoPlayer;
        this.arg1 = context;
        this.arg3 = downloadManager;
        this.arg4 = itemId;
        this.arg5 = downloadItem;
        this.arg6 = flyApp;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // Offsets are in milliseconds, so -10000 steps back ten seconds and the 10000 in
                // case 1 steps forward ten.
                ListItemComposable.seekBy(this.player, this.fifth, (kotlin.jvm.functions.Function1) this.arg1, -10000L);
                PlayerScreen.restartJob((kotlinx.coroutines.CoroutineScope) this.arg3, this.state, (androidx.compose.runtime.MutableState) this.arg4, (androidx.compose.runtime.State) this.arg5, (androidx.compose.runtime.MutableLongState) this.arg6);
                return kotlin.Unit.INSTANCE;
            case 1:
                ListItemComposable.seekBy(this.player, this.fifth, (kotlin.jvm.functions.Function1) this.arg1, 10000L);
                PlayerScreen.restartJob((kotlinx.coroutines.CoroutineScope) this.arg3, this.state, (androidx.compose.runtime.MutableState) this.arg4, (androidx.compose.runtime.State) this.arg5, (androidx.compose.runtime.MutableLongState) this.arg6);
                return kotlin.Unit.INSTANCE;
            default:
                {
                    boolean enabled = this.fifth;
                    Context context = (Context) this.arg1;
                    if (enabled) {
                        // The player is paused before progress is saved, so the saved position is
                        // the one at which playback stopped.
                        ExoPlayer exoPlayer = (ExoPlayer) this.player;
                        ((androidx.media3.common.Player) exoPlayer).pause();
                        androidx.compose.runtime.MutableState mutableState = this.state;
                        DownloadManager downloadManager = (DownloadManager) this.arg3;
                        String itemId = (String) this.arg4;
                        FlyApp flyApp = (FlyApp) this.arg6;
                        DownloadItem downloadItem = (DownloadItem) this.arg5;
                        PlayerScreen.saveWatchProgress(exoPlayer, downloadManager, itemId, flyApp, downloadItem, mutableState);
                        // A fresh lookup by id is preferred over the captured item; when findById
                        // returns null, the item captured at construction is opened instead.
                        DownloadItem findById = downloadManager.findById(itemId);
                        ExternalPlayerLauncher.openDownloadedItem(context, findById != null ? findById : downloadItem);
                    } else {
                        ExternalPlayerLauncher.openVlcMarket(context);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
