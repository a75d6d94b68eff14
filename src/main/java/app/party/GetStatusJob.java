/*
 * Keeps the progress of a suspended MediaApi.fetchPersonDetails call. savedValue and savedInt are
 * slots for values kept across the suspension, result takes the value delivered on resume, and
 * label gets its sign bit set.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetStatusJob extends ContinuationImpl {
    public Object savedValue;
    public int savedInt;
    public Object result;
    public int label;
    public final MediaApi api;

    public GetStatusJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // fetchPersonDetails receives 0 and this object; savedValue and savedInt are left as they are.
        return this.api.fetchPersonDetails(0, this);
    }
}
