/*
 * Holds the saved state for RemoteComposables.playOnTv between its suspensions. The session, the
 * last result and the resume label live here, so each resumption continues where the previous run
 * stopped.
 */
package app.player2;

import app.party.PartySession;

// Continuation state of RemoteComposables.playOnTv.
public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PartySession session;
    public Object result;
    public int label;

    public LoadContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption, so playOnTv reuses this
        // object's saved state. That is why its other arguments can be null here.
        this.label |= Integer.MIN_VALUE;
        return RemoteComposables.playOnTv(null, null, null, this);
    }
}
