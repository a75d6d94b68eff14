package app.party;

import r4.d_2;
import t4.c_2;

public final class StopPlaybackJob extends c_2 {
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public StopPlaybackJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // OR keeps the earlier low bits of label; label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.api.playbackTurnstile(this);
    }
}
