package app.party;

import r4.d_2;
import t4.c_2;

public final class FetchCatalogJob extends c_2 {
    public StreamingApi savedApi;
    public Object result;
    public int label;
    public final StreamingApi api;

    public FetchCatalogJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The eleventh argument is this object. The others are null, apart from false as the
        // sixth.
        return this.api.RelatedDetails(null, null, null, null, null, false, null, null, null, null, this);
    }
}
