/*
 * Resume point for MediaApi.searchQuotes. invokeSuspend receives the value passed when the
 * coroutine resumes and calls searchQuotes with a null first argument and this object; savedApi is
 * a slot it never writes.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CancelJob extends ContinuationImpl {
    public MediaApi savedApi;
    public Object result;
    public int label;
    public final MediaApi api;

    public CancelJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Order matters: result and label are written before searchQuotes receives this object.
        this.label |= Integer.MIN_VALUE;
        return this.api.searchQuotes(null, this);
    }
}
