/*
 * State for a suspended MediaApi.fetchRandomHorrorId call, and this object is that method's only
 * argument. ORing in the sign bit leaves label's low bits in place, so label 1 reads -2147483647.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitializeJob extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaApi api;

    public InitializeJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchRandomHorrorId with this object once result and label are updated.
        return this.api.fetchRandomHorrorId(this);
    }
}
