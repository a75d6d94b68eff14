package app.party;

import r4.d_2;
import t4.c_2;

public final class FetchQueueJob extends c_2 {
    public Object result;
    public int label;
    public final StreamingApi api;

    public FetchQueueJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // label 3 becomes -2147483645; only the sign bit changes.
        this.label |= Integer.MIN_VALUE;
        return this.api.mediaSearch(null, this);
    }
}
