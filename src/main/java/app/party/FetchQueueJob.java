/*
 * Resume point for MediaApi.searchMulti: invokeSuspend records the resumed value, sets label's
 * sign bit, and calls the method with a null argument and this object.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchQueueJob extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaApi api;

    public FetchQueueJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.searchMulti(null, this);
    }
}
