/*
 * Resume point for MediaApi.fetchTurnstileSiteKey: invokeSuspend saves the value delivered on
 * resume, sets label's sign bit, and passes this object as the sole argument.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StopPlaybackJob extends ContinuationImpl {
    public MediaApi savedApi;
    public Object result;
    public int label;
    public final MediaApi api;

    public StopPlaybackJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchTurnstileSiteKey(this);
    }
}
