package app.party;

import r4.d_2;
import t4.c_2;

public final class ResumeSessionJob extends c_2 {
    public int savedInt;
    public Object result;
    public int label;
    public final StreamingApi api;

    public ResumeSessionJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // Sets the sign bit but keeps the low bits; label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.api.playbackPlayerTimeUpdate(0, 0, this);
    }
}
