/*
 * Handles the update prompt's actions for one update source, chosen by caseIndex. Cases 0 and 2
 * start downloading an Available release in GlobalScope and set the state to true. Case 1 and the
 * default handle a Ready file. They install it when the platform allows, and set the state to true
 * when install permission is missing. The Available and Ready constructors both fill source, so
 * the index must match the constructor used or the cast in invoke fails.
 */
package app.player2;

import android.content.Context;
import android.os.Build;

import app.party.Available;
import app.party.Ready;
import app.party.UpdateSource;
import updater.DownloadViewModel;

import java.io.File;

public final class StateUpdateAction implements kotlin.jvm.functions.Function0 {
    public final DownloadViewModel viewModel;
    /**
     * Holds an Available for cases 0 and 2 and a Ready for every other case.
     */
    public final UpdateSource source;
    public final androidx.compose.runtime.MutableState state;
    public final int caseIndex;

    public StateUpdateAction(DownloadViewModel downloadViewModel, Available available, androidx.compose.runtime.MutableState state, int i) {
        this.caseIndex = i;
        this.viewModel = downloadViewModel;
        this.source = available;
        this.state = state;
    }

    public StateUpdateAction(Ready ready, DownloadViewModel downloadViewModel, androidx.compose.runtime.MutableState state, int i) {
        this.caseIndex = i;
        this.source = ready;
        this.viewModel = downloadViewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                {
                    app.party.AppRelease release = ((Available) this.source).getRelease();
                    // The download runs in the app-wide updater, which outlives the prompt.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> this.viewModel.download(release, (kotlin.coroutines.Continuation) continuation));
                    // The state is set right after the launch and before the download finishes,
                    // because launch returns immediately.
                    this.state.setValue(Boolean.TRUE);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    File file = ((Ready) this.source).getFile();
                    // On API 26 and later, the app must be allowed to request package installs
                    // before installing; below 26 the check is skipped and the file is installed
                    // directly.
                    if (Build.VERSION.SDK_INT >= 26 && !this.viewModel.getContext().getPackageManager().canRequestPackageInstalls()) {
                        // Here the state turns true and the view model is asked to open the
                        // permission request, whereas the default branch below only sets the
                        // state.
                        this.state.setValue(Boolean.TRUE);
                        this.viewModel.launchInstallPermission();
                    } else {
                        // On every path that installs, the state goes false before install is
                        // called.
                        this.state.setValue(Boolean.FALSE);
                        this.viewModel.install(file);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    app.party.AppRelease release = ((Available) this.source).getRelease();
                    // The download runs in the app-wide updater, which outlives the prompt.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> this.viewModel.download(release, (kotlin.coroutines.Continuation) continuation));
                    this.state.setValue(Boolean.TRUE);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    File file = ((Ready) this.source).getFile();
                    if (Build.VERSION.SDK_INT >= 26 && !this.viewModel.getContext().getPackageManager().canRequestPackageInstalls()) {
                        this.state.setValue(Boolean.TRUE);
                    } else {
                        this.state.setValue(Boolean.FALSE);
                        this.viewModel.install(file);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
