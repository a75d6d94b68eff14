/*
 * State for a suspended MediaApi.fetchGenreList call, passed as the last argument after a null.
 * The sign bit ORed into label turns label 0 into -2147483648.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPartiesJob extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaApi api;

    public FetchPartiesJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchGenreList with this object after recording the delivered result.
        return this.api.fetchGenreList(null, this);
    }
}
