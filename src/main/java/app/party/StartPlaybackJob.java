package app.party;

import r4.d_2;
import t4.c_2;

public final class StartPlaybackJob extends c_2 {
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public StartPlaybackJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the incoming result before re-entering playbackPlayerCode, passing this object as
        // the last argument.
        return this.api.playbackPlayerCode(null, null, null, null, null, null, this);
    }
}
