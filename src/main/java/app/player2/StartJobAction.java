package app.player2;

import app.home.CacheJob;
import app.party.Available;
import app.party.UpdateSource;
import app.update.DownloadViewModel;

/**
 * Starts a job for an available update in the arg0 scope. Case 0 starts an
 * InstallPermissionCoroutine, and any other value starts a CacheJob.
 */
public final class StartJobAction implements A4.a_2 {
    public final L4.B_2 arg0;
    public final DownloadViewModel vm;
    public final UpdateSource arg2;
    public final O.b0_2 arg3;
    public final int caseIndex;

    public StartJobAction(Q4.d_2 scope, DownloadViewModel downloadViewModel, Available available, O.b0_2 state, int i) {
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
                    O.b0_2 state = this.arg3;
                    // The constructor only accepts Available, so this cast always holds.
                    Available available = (Available) this.arg2;
                    DownloadViewModel downloadViewModel = this.vm;
                    InstallPermissionCoroutine coroutine = new InstallPermissionCoroutine(downloadViewModel, available, state, null);
                    L4.E_2.v(this.arg0, null, null, coroutine, 3);
                    return n4.y_2.a;
                }
            default:
                {
                    O.b0_2 state = this.arg3;
                    Available available = (Available) this.arg2;
                    DownloadViewModel downloadViewModel = this.vm;
                    CacheJob job = new CacheJob(downloadViewModel, available, state, null);
                    L4.E_2.v(this.arg0, null, null, job, 3);
                    return n4.y_2.a;
                }
        }
    }
}
