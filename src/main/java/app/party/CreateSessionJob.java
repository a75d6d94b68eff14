/*
 * Resume point for StreamingApi.playbackPartySessions: j stores its argument in result, sets
 * label's sign bit, and re-enters with a null argument and itself; savedApi is not written here.
 */
package app.party;

import r4.d_2;
import t4.c_2;

public final class CreateSessionJob extends c_2 {
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public CreateSessionJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.playbackPartySessions(null, this);
    }
}
