/*
 * Launches an update job in a given scope from a stored view model, update and state, choosing the
 * job by caseIndex. Both branches capture the same three values into a lambda and return Unit at
 * once without waiting for the job. Only case 0 passes the state on, to installPermission.
 */
package app.player2;

import app.party.Available;
import app.party.UpdateSource;
import updater.DownloadViewModel;

/**
 * Starts a job for an available update in the arg0 scope. Case 0 downloads and installs
 * (installPermission), and any other value only downloads.
 */
public final class StartJobAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope arg0;
    public final DownloadViewModel vm;
    /**
     * Typed as UpdateSource but always filled from the constructor's Available argument, which is
     * why both branches cast it back to Available.
     */
    public final UpdateSource arg2;
    /**
     * Case 0 hands this state to installPermission; the download-only branch never reads it.
     */
    public final androidx.compose.runtime.MutableState arg3;
    public final int caseIndex;

    /**
     * Any caseIndex other than 0 selects the download-only branch.
     */
    public StartJobAction(kotlinx.coroutines.CoroutineScope scope, DownloadViewModel downloadViewModel, Available available, androidx.compose.runtime.MutableState state, int i) {
        this.caseIndex = i;
        this.arg0 = scope;
        this.vm = downloadViewModel;
        this.arg2 = available;
        this.arg3 = state;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                {
                    androidx.compose.runtime.MutableState state = this.arg3;
                    Available available = (Available) this.arg2;
                    DownloadViewModel downloadViewModel = this.vm;
                    // Downloads the release, then installs it or raises the permission flag.
                    kotlinx.coroutines.BuildersKt.launch(this.arg0, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> app.home.InstallPermissionCoroutineKt.installPermission(downloadViewModel, available, state, (kotlin.coroutines.Continuation) continuation));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.MutableState state = this.arg3;
                    Available available = (Available) this.arg2;
                    DownloadViewModel downloadViewModel = this.vm;
                    // Only downloads the release; the prompt offers the install once it is ready.
                    kotlinx.coroutines.BuildersKt.launch(this.arg0, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> downloadViewModel.download(available.getRelease(), (kotlin.coroutines.Continuation) continuation));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
