package app.player2;

import android.content.Context;
import android.os.Build;

import app.party.Available;
import app.party.Ready;
import app.party.UpdateSource;
import app.update.DownloadViewModel;

import java.io.File;

/**
 * Cases 0 and 2 expect the Available constructor. Case 1 and any other value expect the Ready one.
 * A mismatched pair fails the cast in invoke.
 */
public final class StateUpdateAction implements kotlin.jvm.functions.Function0 {
    public final DownloadViewModel viewModel;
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
                    long id = ((Available) this.source).release.id;
                    this.viewModel.startDownload(id);
                    this.state.setValue(Boolean.TRUE);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    File file = ((Ready) this.source).file;
                    // canRequestPackageInstalls exists only from API 26. The short-circuit keeps
                    // it from being called on older devices, where the install goes ahead
                    // directly.
                    if (Build.VERSION.SDK_INT >= 26 && !((Context) this.viewModel.context).getPackageManager().canRequestPackageInstalls()) {
                        this.state.setValue(Boolean.TRUE);
                        this.viewModel.requestInstallPermission();
                    } else {
                        this.state.setValue(Boolean.FALSE);
                        this.viewModel.installApk(file);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    long id = ((Available) this.source).release.id;
                    this.viewModel.startDownload(id);
                    this.state.setValue(Boolean.TRUE);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    File file = ((Ready) this.source).file;
                    // Unlike case 1, this branch only sets the flag and does not ask for the
                    // permission.
                    if (Build.VERSION.SDK_INT >= 26 && !((Context) this.viewModel.context).getPackageManager().canRequestPackageInstalls()) {
                        this.state.setValue(Boolean.TRUE);
                    } else {
                        this.state.setValue(Boolean.FALSE);
                        this.viewModel.installApk(file);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
