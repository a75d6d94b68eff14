package app.party;

import r4.d_2;
import t4.c_2;

public final class ListServersJob extends c_2 {
    public int label;
    public StreamingApi savedApi;
    public String firstText;
    public String secondText;
    public StreamingApi otherApi;
    public Object result;
    public final StreamingApi api;

    public ListServersJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // Keeps the low bits of label and sets the sign bit; label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.api.playbackStreamsList(0, null, this);
    }
}
