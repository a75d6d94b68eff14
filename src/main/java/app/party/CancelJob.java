package app.party;

import r4.d_2;
import t4.c_2;

public final class CancelJob extends c_2 {
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public CancelJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // Order matters: result and label are written before mediaQuotes receives this object.
        this.label |= Integer.MIN_VALUE;
        return this.api.mediaQuotes(null, this);
    }
}
