/*
 * Resume point for MediaApi.isFamilySafe: invokeSuspend stores the resumed value, sets label's
 * sign bit, and calls the method with 0, null and itself. savedApi, firstText, secondText and
 * otherApi are fields it never writes.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListServersJob extends ContinuationImpl {
    public int label;
    public MediaApi savedApi;
    public String firstText;
    public String secondText;
    public MediaApi otherApi;
    public Object result;
    public final MediaApi api;

    public ListServersJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.isFamilySafe(0, null, this);
    }
}
