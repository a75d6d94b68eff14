package app.player2;

import app.home.CacheJob;
import app.party.Available;
import app.party.UpdateSource;
import app.update.DownloadViewModel;

/**
 * Starts a job for an available update in the arg0 scope. Case 0 starts an
 * InstallPermissionCoroutine, and any other value starts a CacheJob.
 */
public final class StartJobAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope arg0;
    public final DownloadViewModel vm;
    public final UpdateSource arg2;
    public final androidx.compose.runtime.MutableState arg3;
    public final int caseIndex;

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
                    // The constructor only accepts Available, so this cast always holds.
                    Available available = (Available) this.arg2;
                    DownloadViewModel downloadViewModel = this.vm;
                    InstallPermissionCoroutine coroutine = new InstallPermissionCoroutine(downloadViewModel, available, state, null);
                    kotlinx.coroutines.BuildersKt.launch$default(this.arg0, null, null, coroutine, 3, null);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.MutableState state = this.arg3;
                    Available available = (Available) this.arg2;
                    DownloadViewModel downloadViewModel = this.vm;
                    CacheJob job = new CacheJob(downloadViewModel, available, state, null);
                    kotlinx.coroutines.BuildersKt.launch$default(this.arg0, null, null, job, 3, null);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
