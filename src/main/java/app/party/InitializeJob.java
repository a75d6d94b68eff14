package app.party;

import r4.d_2;
import t4.c_2;

public final class InitializeJob extends c_2 {
    public Object result;
    public int label;
    public final StreamingApi api;

    public InitializeJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters mediaHorrorId with this object once result and label are updated.
        return this.api.mediaHorrorId(this);
    }
}
