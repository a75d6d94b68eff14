package app.party;

import r4.d_2;
import t4.c_2;

public final class DisconnectJob extends c_2 {
    public Object result;
    public int label;
    public final StreamingApi api;

    public DisconnectJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // The sign bit is set and the low bits are kept; label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.api.PartyUpdate(0, this);
    }
}
