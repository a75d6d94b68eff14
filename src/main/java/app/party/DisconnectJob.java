/*
 * Resume point for MediaApi.fetchPopularPeople: invokeSuspend records the value delivered on
 * resume, sets label's sign bit, and calls the method with 0 as a placeholder and this object.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DisconnectJob extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaApi api;

    public DisconnectJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchPopularPeople(0, this);
    }
}
