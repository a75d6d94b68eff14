/*
 * Keeps the progress of a suspended MediaApi.fetchScaryLists call, and invokeSuspend runs on
 * resume. Setting the sign bit leaves label's low bits in place, so label 2 reads -2147483646.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchProfileJob extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaApi api;

    public FetchProfileJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the result, then hands this same object to fetchScaryLists.
        return this.api.fetchScaryLists(null, this);
    }
}
