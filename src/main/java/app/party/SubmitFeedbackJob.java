/*
 * State for a suspended MediaApi.discoverTitles call: invokeSuspend runs on resume, keeps the
 * delivered value in result, and calls discoverTitles with two nulls and this object.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitFeedbackJob extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaApi api;

    public SubmitFeedbackJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before discoverTitles runs; label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.api.discoverTitles(null, null, this);
    }
}
