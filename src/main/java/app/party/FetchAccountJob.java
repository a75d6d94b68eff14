package app.party;

import r4.d_2;
import t4.c_2;

public final class FetchAccountJob extends c_2 {
    public Object result;
    public int label;
    public final StreamingApi api;

    public FetchAccountJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the result, then passes this same object to publicScarylistList.
        return this.api.publicScarylistList(null, this);
    }
}
