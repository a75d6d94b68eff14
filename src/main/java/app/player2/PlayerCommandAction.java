/*
 * A no-argument command bound to one StreamPlayer, where caseIndex picks the operation. The
 * operations are: toggle play, re-send the selected subtitle, clear the sleep timer or switch it
 * to stop at the end, read the position, fetch 4K streams in the player's scope, or nudge or reset
 * the sync offset. Several indices repeat an operation; for example 0 and 9, 5 and 15, and 8 and
 * 14 are pairs. A null controller is tolerated only by cases 0, 1 and 9.
 */
package app.player2;

import app.player3.StreamPlayer;

public final class PlayerCommandAction implements kotlin.jvm.functions.Function0 {
    public final StreamPlayer controller;
    /**
     * Any index above 17, or below 0, runs the default branch, which behaves like case 3.
     */
    public final int caseIndex;

    public PlayerCommandAction(StreamPlayer streamPlayer, int i) {
        this.caseIndex = i;
        this.controller = streamPlayer;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                {
                    StreamPlayer streamPlayer = this.controller;
                    if (streamPlayer != null) {
                        streamPlayer.togglePlay();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    StreamPlayer streamPlayer = this.controller;
                    if (streamPlayer != null) {
                        // The subtitle passed is the one already selected, read from
                        // getSelectedSubtitle at call time.
                        streamPlayer.selectSubtitle(streamPlayer.getSelectedSubtitle().getValue(), false);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                this.controller.setSleepTimer(null);
                return kotlin.Unit.INSTANCE;
            case 3:
                {
                    StreamPlayer streamPlayer = this.controller;
                    // Clearing the deadline before raising the end flag leaves only the
                    // end-of-item request active afterwards.
                    streamPlayer._sleepDeadline.setValue(null);
                    Boolean requested = Boolean.TRUE;
                    kotlinx.coroutines.flow.MutableStateFlow sleepRequestedFlow = streamPlayer._sleepAtEnd;
                    sleepRequestedFlow.setValue(requested);
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                // Returns a Double instead of kotlin.Unit.INSTANCE, dividing by 1000.0; for example, 90500
                // becomes 90.5.
                return this.controller.getExoPlayer().getCurrentPosition() / 1000.0;
            case 5:
                // The fetch runs in the player's own scope rather than the caller's, so it is tied
                // to that scope's lifetime, and invoke returns before the fetch completes.
                kotlinx.coroutines.BuildersKt.launch(this.controller.getScope$app(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> app.player3.Fetch4kStreamsKt.fetch4kStreams(this.controller, (kotlin.coroutines.Continuation) continuation));
                return kotlin.Unit.INSTANCE;
            case 6:
                // Offset steps use the same unit as the 0.0 reset in case 8: cases 6 and 10
                // subtract 0.5, cases 7 and 11 add 0.5, and cases 12 and 13 move by 0.1.
                this.controller.adjustSyncOffset(-0.5);
                return kotlin.Unit.INSTANCE;
            case 7:
                this.controller.adjustSyncOffset(0.5);
                return kotlin.Unit.INSTANCE;
            case 8:
                {
                    // The reset writes 0.0 straight into the _syncOffset flow instead of going
                    // through adjustSyncOffset.
                    Double zero = 0.0;
                    kotlinx.coroutines.flow.MutableStateFlow syncOffsetFlow = this.controller._syncOffset;
                    syncOffsetFlow.setValue(zero);
                    return kotlin.Unit.INSTANCE;
                }
            case 9:
                {
                    StreamPlayer streamPlayer = this.controller;
                    if (streamPlayer != null) {
                        streamPlayer.togglePlay();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 10:
                this.controller.adjustSyncOffset(-0.5);
                return kotlin.Unit.INSTANCE;
            case 11:
                this.controller.adjustSyncOffset(0.5);
                return kotlin.Unit.INSTANCE;
            case 12:
                this.controller.adjustSyncOffset(-0.1);
                return kotlin.Unit.INSTANCE;
            case 13:
                this.controller.adjustSyncOffset(0.1);
                return kotlin.Unit.INSTANCE;
            case 14:
                {
                    Double zero = 0.0;
                    kotlinx.coroutines.flow.MutableStateFlow syncOffsetFlow = this.controller._syncOffset;
                    syncOffsetFlow.setValue(zero);
                    return kotlin.Unit.INSTANCE;
                }
            case 15:
                kotlinx.coroutines.BuildersKt.launch(this.controller.getScope$app(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> app.player3.Fetch4kStreamsKt.fetch4kStreams(this.controller, (kotlin.coroutines.Continuation) continuation));
                return kotlin.Unit.INSTANCE;
            case 16:
                this.controller.selectSubtitle(this.controller.getSelectedSubtitle().getValue(), false);
                return kotlin.Unit.INSTANCE;
            case 17:
                this.controller.setSleepTimer(null);
                return kotlin.Unit.INSTANCE;
            default:
                {
                    StreamPlayer streamPlayer = this.controller;
                    streamPlayer._sleepDeadline.setValue(null);
                    Boolean requested = Boolean.TRUE;
                    kotlinx.coroutines.flow.MutableStateFlow sleepRequestedFlow = streamPlayer._sleepAtEnd;
                    sleepRequestedFlow.setValue(requested);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
