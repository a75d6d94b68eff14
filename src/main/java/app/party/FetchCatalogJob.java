/*
 * Resume point for MediaApi.searchPlayback: invokeSuspend stores the delivered value, sets label's
 * sign bit, and calls the method with ten placeholders (nine nulls and one false) followed by this
 * object.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchCatalogJob extends ContinuationImpl {
    public MediaApi savedApi;
    public Object result;
    public int label;
    public final MediaApi api;

    public FetchCatalogJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.searchPlayback(null, null, null, null, null, false, null, null, null, null, this);
    }
}
