/*
 * Runs one of two actions over shared Compose state, and the constructor used decides which one.
 * Mode 0 stores an empty string in $coHostAck$delegate and calls
 * ListSectionComposable.updateSelection with the scope, four state holders, $target and an empty
 * string. Mode 1 closes one layer per call in a fixed priority order and pops the navigation back
 * stack only when no layer is open. Both constructors fill the same fields, but $target and
 * $ignoreDownloadStrict$delegate hold different types in each mode, and invoke casts them to
 * match.
 */
package app.player2;

import app.ui.compose.ListSectionComposable;
import app.player.PlayerScreen;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadToggleAction implements Function0 {
    // Selects which of the two actions this instance runs
    public final int StateMachine;
    /**
     * Holds a nullable value. Mode 0 writes an empty string into it, and mode 1 treats any
     * non-null value as an open layer and clears it to null.
     */
    public final androidx.compose.runtime.MutableState $coHostAck$delegate;
    public final kotlinx.coroutines.CoroutineScope $coroutineScope;
    public final androidx.compose.runtime.MutableState $ignoreDownloadsLoaded$delegate;
    public final androidx.compose.runtime.MutableState $downloadCallback$delegate;
    public final androidx.compose.runtime.MutableState $ignoreDownloads$delegate;
    public final androidx.compose.runtime.MutableState $downloadStartingAtMs$delegate;
    /**
     * $target is a MutableState in mode 0, passed on to updateSelection. In mode 1 it is a
     * NavController used for popBackStack.
     */
    public final Object $target;
    /**
     * This field holds the AlveNexApi in mode 0 and an O.i0_2 in mode 1. Casting it the other
     * way round throws ClassCastException.
     */
    public final Object $ignoreDownloadStrict$delegate;

    /**
     * Mode 0 constructor. Each argument goes to the field with the matching name, and target and
     * api go to the untyped $target and $ignoreDownloadStrict$delegate.
     */
    public DownloadToggleAction(androidx.compose.runtime.MutableState coHostAck, androidx.compose.runtime.MutableState ignoreDownloadsLoaded, androidx.compose.runtime.MutableState downloadCallback, androidx.compose.runtime.MutableState ignoreDownloads, androidx.compose.runtime.MutableState downloadStartingAtMs, androidx.compose.runtime.MutableState target, kotlinx.coroutines.CoroutineScope coroutineScope, api.MediaApi api) {
        StateMachine = 0;
        this.$coHostAck$delegate = coHostAck;
        this.$coroutineScope = coroutineScope;
        this.$ignoreDownloadsLoaded$delegate = ignoreDownloadsLoaded;
        this.$downloadCallback$delegate = downloadCallback;
        this.$ignoreDownloads$delegate = ignoreDownloads;
        this.$downloadStartingAtMs$delegate = downloadStartingAtMs;
        this.$target = target;
        this.$ignoreDownloadStrict$delegate = api;
    }

    @Override
    public final Object invoke() {
        // The default branch covers mode 1, the only other value a constructor sets.
        switch (StateMachine) {
            case 0:
                // An empty string is stored, not null. Mode 1's check treats any non-null value,
                // the empty string included, as present.
                this.$coHostAck$delegate.setValue("");
                // The cast needs $target to be a MutableState, so this branch only works on an
                // instance built by the first constructor.
                ListSectionComposable.updateSelection(this.$coroutineScope, this.$ignoreDownloadsLoaded$delegate, this.$downloadCallback$delegate, this.$ignoreDownloads$delegate, this.$downloadStartingAtMs$delegate, (androidx.compose.runtime.MutableState) this.$target, "");
                return Unit.INSTANCE;
            default:
                // Back handling: close the innermost open layer first
                if (this.$coHostAck$delegate.getValue() != null) {
                    this.$coHostAck$delegate.setValue(null);
                    return Unit.INSTANCE;
                } else if (PlayerScreen.isLoaded(this.$ignoreDownloadsLoaded$delegate)) {
                    this.$ignoreDownloadsLoaded$delegate.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                } else if (((androidx.compose.runtime.MutableLongState) this.$ignoreDownloadStrict$delegate).getLongValue() >= 0L) {
                    // A running job is cancelled before the long state is reset and restartJob is
                    // called. A null job is skipped.
                    kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) this.$downloadCallback$delegate.getValue();
                    if (job != null) {
                        job.cancel(null);
                    }
                    ((androidx.compose.runtime.MutableLongState) this.$ignoreDownloadStrict$delegate).setLongValue(-1L);
                    PlayerScreen.restartJob(this.$coroutineScope, this.$ignoreDownloads$delegate, this.$downloadStartingAtMs$delegate, this.$ignoreDownloadsLoaded$delegate, (androidx.compose.runtime.MutableLongState) this.$ignoreDownloadStrict$delegate, this.$coHostAck$delegate);
                    return Unit.INSTANCE;
                } else if (PlayerScreen.isExpanded(this.$ignoreDownloads$delegate)) {
                    this.$ignoreDownloads$delegate.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                } else {
                    ((androidx.navigation.NavController) this.$target).popBackStack();
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Mode 1 constructor. $target gets the NavController, and $ignoreDownloadStrict$delegate gets
     * the MutableLongState that invoke casts back.
     */
    public DownloadToggleAction(androidx.navigation.NavController target, androidx.compose.runtime.MutableState coHostAck, androidx.compose.runtime.MutableState ignoreDownloadsLoaded, androidx.compose.runtime.MutableLongState ignoreDownloadStrict, androidx.compose.runtime.MutableState downloadCallback, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState ignoreDownloads, androidx.compose.runtime.MutableState downloadStartingAtMs) {
        StateMachine = 1;
        this.$target = target;
        this.$coHostAck$delegate = coHostAck;
        this.$ignoreDownloadsLoaded$delegate = ignoreDownloadsLoaded;
        this.$ignoreDownloadStrict$delegate = ignoreDownloadStrict;
        this.$downloadCallback$delegate = downloadCallback;
        this.$coroutineScope = coroutineScope;
        this.$ignoreDownloads$delegate = ignoreDownloads;
        this.$downloadStartingAtMs$delegate = downloadStartingAtMs;
    }
}
