package app.player2;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import app.controls.ListItemComposable;
import app.download.DownloadManager;
import app.player.PlayerScreen;
import net.alvenex.tv.FlyApp;
import net.alvenex.tv.download.DownloadItem;

/**
 * Cases 0 and 1 seek by -10000 and 10000 and then show the controls. Case 2 hands a download to an
 * external player. What each Object field holds depends on the constructor used.
 */
public final class PlayerActionHandler implements A4.a_2 {
    public final H1.P_2 player;
    public final Object arg1;
    public final boolean fifth;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final O.b0_2 state;
    public final int caseIndex;

    public PlayerActionHandler(ExoPlayer exoPlayer, boolean enabled, A4.c_2 onSeek, L4.B_2 scope, O.b0_2 mutableState, O.b0_2 mutableState2, O.b0_2 mutableState3, O.i0_2 intState, int i) {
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
     * This constructor always selects case 2.
     */
    public PlayerActionHandler(boolean enabled, ExoPlayer exoPlayer, Context context, DownloadManager downloadManager, String itemId, DownloadItem downloadItem, FlyApp flyApp, O.b0_2 mutableState) {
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
                ListItemComposable.seekBy(this.player, this.fifth, (A4.c_2) this.arg1, -10000L);
                ListItemComposable.showControls((L4.B_2) this.arg3, this.state, (O.b0_2) this.arg4, (O.Y0_2) this.arg5, (O.i0_2) this.arg6);
                return n4.y_2.a;
            case 1:
                ListItemComposable.seekBy(this.player, this.fifth, (A4.c_2) this.arg1, 10000L);
                ListItemComposable.showControls((L4.B_2) this.arg3, this.state, (O.b0_2) this.arg4, (O.Y0_2) this.arg5, (O.i0_2) this.arg6);
                return n4.y_2.a;
            default:
                {
                    boolean enabled = this.fifth;
                    Context context = (Context) this.arg1;
                    if (enabled) {
                        ExoPlayer exoPlayer = (ExoPlayer) this.player;
                        ((E1.b_2) exoPlayer).j();
                        O.b0_2 mutableState = this.state;
                        DownloadManager downloadManager = (DownloadManager) this.arg3;
                        String itemId = (String) this.arg4;
                        FlyApp flyApp = (FlyApp) this.arg6;
                        DownloadItem downloadItem = (DownloadItem) this.arg5;
                        // Progress is saved before the lookup below, so the record read afterwards
                        // is read after the save.
                        PlayerScreen.saveWatchProgress(exoPlayer, downloadManager, itemId, flyApp, downloadItem, mutableState);
                        DownloadItem findById = downloadManager.findById(itemId);
                        // Falls back to the captured downloadItem when the manager has no entry
                        // for itemId.
                        ExternalPlayerLauncher.openDownloadedItem(context, findById != null ? findById : downloadItem);
                    } else {
                        // When disabled, openVlcMarket is called instead and no progress is saved.
                        ExternalPlayerLauncher.openVlcMarket(context);
                    }
                    return n4.y_2.a;
                }
        }
    }
}
