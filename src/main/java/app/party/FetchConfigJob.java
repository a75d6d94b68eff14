/*
 * Resume point for MediaApi.sendSubtitleReport: invokeSuspend stores the resumed value, sets
 * label's sign bit, and calls the method with null, null, 0, null, null and this object.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchConfigJob extends ContinuationImpl {
    public MediaApi savedApi;
    public Object result;
    public int label;
    public final MediaApi api;

    public FetchConfigJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.sendSubtitleReport(null, null, 0, null, null, this);
    }
}
