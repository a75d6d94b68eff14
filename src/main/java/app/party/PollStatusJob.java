package app.party;

import r4.d_2;
import t4.c_2;

public final class PollStatusJob extends c_2 {
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public PollStatusJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // Makes label negative through the sign bit; a second OR changes nothing further.
        this.label |= Integer.MIN_VALUE;
        return this.api.playbackCheckTurnstile(this);
    }
}
