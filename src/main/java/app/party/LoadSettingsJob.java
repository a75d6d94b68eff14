package app.party;

import r4.d_2;
import t4.c_2;

public final class LoadSettingsJob extends c_2 {
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public LoadSettingsJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // The sign bit is set with OR, so repeating it leaves label unchanged; 0 becomes
        // -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.api.playbackMediaInfo(null, null, this);
    }
}
