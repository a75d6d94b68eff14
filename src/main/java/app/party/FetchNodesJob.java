/*
 * State for a suspended MediaApi.fetchLeaks call, and invokeSuspend runs when the coroutine
 * resumes. savedApi is a slot that invokeSuspend never writes, and api is the instance it calls
 * back into.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchNodesJob extends ContinuationImpl {
    public MediaApi savedApi;
    public Object result;
    public int label;
    public final MediaApi api;

    public FetchNodesJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // fetchLeaks takes only this object; result and label are updated just before.
        return this.api.fetchLeaks(this);
    }
}
