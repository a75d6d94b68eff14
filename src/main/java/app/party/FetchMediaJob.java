package app.party;

import r4.d_2;
import t4.c_2;

public final class FetchMediaJob extends c_2 {
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public FetchMediaJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes 0L for the long argument and this object last, after setting the sign bit of
        // label.
        return this.api.tytlehubDetails(null, null, null, 0L, this);
    }
}
