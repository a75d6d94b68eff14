/*
 * Resume point for MediaApi.isTurnstileCleared: invokeSuspend saves the resumed value, sets
 * label's sign bit, and passes this object as the only argument; savedApi stays as it is.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollStatusJob extends ContinuationImpl {
    public MediaApi savedApi;
    public Object result;
    public int label;
    public final MediaApi api;

    public PollStatusJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.isTurnstileCleared(this);
    }
}
