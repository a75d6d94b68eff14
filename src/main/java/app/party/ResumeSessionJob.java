/*
 * Resume point for MediaApi.fetchSeasonEpisodes: invokeSuspend records the resumed value, sets
 * label's sign bit, and calls the method with 0, 0 and itself; savedInt is not written here.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeSessionJob extends ContinuationImpl {
    public int savedInt;
    public Object result;
    public int label;
    public final MediaApi api;

    public ResumeSessionJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchSeasonEpisodes(0, 0, this);
    }
}
