package app.party;

import r4.d_2;
import t4.c_2;

public final class ResumePlaybackJob extends c_2 {
    public StreamingApi savedApi;
    public StreamingApi otherApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public ResumePlaybackJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // players takes only this object, so both saved api fields travel with it.
        return this.api.players(this);
    }
}
