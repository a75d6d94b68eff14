package app.home;

import java.io.Serializable;

/**
 * Holds the state of one suspended MediaApi.loadGenreRow call. j stores the resumed result and
 * calls it again, passing null as the second argument.
 */
public final class SaveStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object spilledValue;
    public Serializable serializable;
    public Object input;
    public final MediaApi owner;
    public int labelBits;

    public SaveStepContinuation(MediaApi mediaApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Marks the call as a resumption of this frame.
        this.labelBits |= Integer.MIN_VALUE;
        return MediaApi.loadGenreRow(this.owner, null, this);
    }
}
