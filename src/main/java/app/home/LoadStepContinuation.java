package app.home;

import app.ledger.SavedItem;

/**
 * Holds the state of one suspended HomeViewModel.loadForYou call. invokeSuspend stores the resumed result and calls
 * it again with this frame.
 */
public final class LoadStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object spilledValue;
    public SavedItem loader;
    public Object input;
    public final HomeViewModel owner;
    public int labelBits;

    public LoadStepContinuation(HomeViewModel mediaApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Marks the call as a resumption of this frame.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.loadForYou(this);
    }
}
