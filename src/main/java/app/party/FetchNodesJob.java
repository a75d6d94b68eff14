package app.party;

import r4.d_2;
import t4.c_2;

public final class FetchNodesJob extends c_2 {
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public FetchNodesJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // mediaLeaks takes only this object; result and label are updated just before.
        return this.api.mediaLeaks(this);
    }
}
