package app.party;

import r4.d_2;
import t4.c_2;

public final class SendCommandJob extends c_2 {
    public String savedText;
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public SendCommandJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Three null arguments precede this object; j does not touch savedText or savedApi.
        return this.api.mediaList(null, null, null, this);
    }
}
