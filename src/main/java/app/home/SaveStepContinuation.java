package app.home;

import java.io.Serializable;

/**
 * Holds the state of one suspended HomeViewModel.loadGenreRow call. invokeSuspend stores the resumed result and
 * calls it again, passing null as the media type.
 */
public final class SaveStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object spilledValue;
    public Serializable serializable;
    public Object input;
    public final HomeViewModel owner;
    public int labelBits;

    public SaveStepContinuation(HomeViewModel mediaApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Marks the call as a resumption of this frame.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.loadGenreRow(null, this);
    }
}
