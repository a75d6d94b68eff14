/*
 * State for a suspended MediaApi.fetchSubtitles call, whose six other arguments are null. The sign
 * bit ORed into label keeps its low bits, so label 2 becomes -2147483646; savedApi is not written
 * here.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartPlaybackJob extends ContinuationImpl {
    public MediaApi savedApi;
    public Object result;
    public int label;
    public final MediaApi api;

    public StartPlaybackJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the incoming result before re-entering fetchSubtitles, passing this object as
        // the last argument.
        return this.api.fetchSubtitles(null, null, null, null, null, null, this);
    }
}
