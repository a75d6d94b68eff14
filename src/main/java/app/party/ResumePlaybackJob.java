/*
 * State for a suspended MediaApi.fetchReleaseWaiverIds call, and invokeSuspend runs on resume. It
 * records the delivered value in result and ORs the sign bit into label, which turns label 3 into
 * -2147483645.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumePlaybackJob extends ContinuationImpl {
    public MediaApi savedApi;
    public MediaApi otherApi;
    public Object result;
    public int label;
    public final MediaApi api;

    public ResumePlaybackJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // fetchReleaseWaiverIds takes only this object, so both saved api fields travel with it.
        return this.api.fetchReleaseWaiverIds(this);
    }
}
