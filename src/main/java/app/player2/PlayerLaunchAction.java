/*
 * Click handler that starts a download for a chosen file. It clears the title state, records the
 * file name as status, clears the error and launches StartDownloadCoroutine on the captured scope.
 * When the Activity is null, only the title reset happens and nothing is launched. The remaining
 * state holders, the client, target, app and both callbacks are passed to the coroutine.
 */
package app.player2;

import android.app.Activity;

import net.alvenex.tv.FlyApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import app.download.FileOption;
import app.download.PasskeyDownloadClient;
import app.party.Title;

public final class PlayerLaunchAction implements Function0 {
    public final FileOption sessionFactory;
    public final androidx.compose.runtime.MutableState titleState;
    public final Activity activity;
    public final CoroutineScope scope;
    public final androidx.compose.runtime.MutableState statusState;
    public final androidx.compose.runtime.MutableState errorState;
    public final FlyApp app;
    public final Title config;
    public final DownloadTarget navigator;
    public final PasskeyDownloadClient repo;
    public final Function0 onSuccess;
    public final Function0 onFailure;
    public final androidx.compose.runtime.MutableState progressState;

    /**
     * Parameter order differs from field order: callbacks first, then the four state holders,
     * scope, activity, client, file option, title, target and app. PlayerScreenContent calls it in
     * exactly this order.
     */
    public PlayerLaunchAction(Function0 p1, Function0 p2, androidx.compose.runtime.MutableState p3, androidx.compose.runtime.MutableState p4, androidx.compose.runtime.MutableState p5, androidx.compose.runtime.MutableState p6, kotlinx.coroutines.CoroutineScope p7, Activity p8, PasskeyDownloadClient p9, FileOption p10,
                              Title p11, DownloadTarget p12, FlyApp p13) {
        this.sessionFactory = p10;
        this.titleState = p3;
        this.activity = p8;
        this.scope = p7;
        this.statusState = p4;
        this.errorState = p5;
        this.app = p13;
        this.config = p11;
        this.navigator = p12;
        this.repo = p9;
        this.onSuccess = p1;
        this.onFailure = p2;
        this.progressState = p6;
    }

    @Override
    public Object invoke() {
        // The title is cleared before the activity check, so it is reset even when no download
        // starts.
        titleState.setValue(null);
        kotlinx.coroutines.CoroutineScope viewModel = (kotlinx.coroutines.CoroutineScope) scope;
        Activity obj = activity;
        if (obj != null) {
            FileOption option = sessionFactory;
            String fileName = option.getFileName();
            androidx.compose.runtime.MutableState status = statusState;
            // Status and error are updated synchronously, before the launch. Readers see the new
            // values even while the coroutine has not yet started.
            status.setValue(fileName);
            androidx.compose.runtime.MutableState error = errorState;
            error.setValue(null);

            StartDownloadCoroutine coroutine = new StartDownloadCoroutine(app, config, navigator, repo,
                    obj, option, status,
                    onSuccess, onFailure, progressState, error);
            kotlinx.coroutines.BuildersKt.launch(viewModel, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
        }
        return Unit.INSTANCE;
    }
}
