package app.party;

import r4.d_2;
import t4.c_2;

public final class FetchProfileJob extends c_2 {
    public Object result;
    public int label;
    public final StreamingApi api;

    public FetchProfileJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the result, then hands this same object to publicScarylistIndex.
        return this.api.publicScarylistIndex(null, this);
    }
}
