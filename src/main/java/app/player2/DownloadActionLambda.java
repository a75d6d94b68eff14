/*
 * Recomposes the download item card from the state, progress, item and four action callbacks
 * captured at construction. invoke casts its first argument to the Compose Composer and ignores
 * the second after unboxing it. It then forwards every captured value, in field order, to
 * UiHelpers.DownloadItemCard.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.alvenex.tv.download.DownloadItem;
import app.party.Episode;
import app.ui.compose.UiHelpers;

public final class DownloadActionLambda implements Function2 {
    public final Episode downloadState;
    public final Double progress;
    public final DownloadItem item;
    public final Function0 onPause;
    public final Function0 onResume;
    public final Function0 onCancel;
    public final Function0 onRetry;
    public final int changedBits;

    public DownloadActionLambda(final Episode downloadState, final Double progress, final DownloadItem item, final Function0 onPause, final Function0 onResume, final Function0 onCancel, final Function0 onRetry, final int changedBits) {
        this.downloadState = downloadState;
        this.progress = progress;
        this.item = item;
        this.onPause = onPause;
        this.onResume = onResume;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).intValue();
        // Bit 0 is set on the captured bits before updateChangedFlags. For changedBits 6, the
        // value passed in is 7.
        final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
        UiHelpers.DownloadItemCard(this.downloadState, this.progress, this.item, this.onPause, this.onResume, this.onCancel, this.onRetry, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
