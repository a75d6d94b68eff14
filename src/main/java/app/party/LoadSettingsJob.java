/*
 * Resume point for MediaApi.fetchTmdb: invokeSuspend stores the resumed value, sets label's sign
 * bit, and calls the method with two nulls and this object; savedApi is not written here.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSettingsJob extends ContinuationImpl {
    public MediaApi savedApi;
    public Object result;
    public int label;
    public final MediaApi api;

    public LoadSettingsJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchTmdb(null, null, this);
    }
}
