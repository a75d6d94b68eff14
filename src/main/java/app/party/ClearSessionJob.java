/*
 * Resume point for StreamingApi.playbackContinueWatching: j stores its argument in result, ORs the
 * sign bit into label, and calls that method with null and itself.
 */
package app.party;

import r4.d_2;
import t4.c_2;

public final class ClearSessionJob extends c_2 {
    public Object result;
    public int label;
    public final StreamingApi api;

    public ClearSessionJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.playbackContinueWatching(null, this);
    }
}
