package app.party;

import r4.d_2;
import t4.c_2;

public final class GetStatusJob extends c_2 {
    public Object savedValue;
    public int savedInt;
    public Object result;
    public int label;
    public final StreamingApi api;

    public GetStatusJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // topTvNetworks receives 0 and this object; savedValue and savedInt are left as they are.
        return this.api.topTvNetworks(0, this);
    }
}
