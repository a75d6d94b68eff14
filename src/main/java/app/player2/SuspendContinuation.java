package app.player2;

import android.content.Context;

/**
 * Resumption state for WatchPartyScreens.startParty. invokeSuspend stores the result and calls startParty
 * again with only this object.
 */
public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.navigation.NavController navigator;
    public Context appContext;
    public Object result;
    public int labelState;

    public SuspendContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption
        this.labelState |= Integer.MIN_VALUE;
        return WatchPartyScreens.startParty(null, null, null, null, null, this);
    }
}
