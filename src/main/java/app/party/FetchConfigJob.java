package app.party;

import r4.d_2;
import t4.c_2;

public final class FetchConfigJob extends c_2 {
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public FetchConfigJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes 0 as the third argument and this object last, after flagging label.
        return this.api.playbackSubtitleReport(null, null, 0, null, null, this);
    }
}
