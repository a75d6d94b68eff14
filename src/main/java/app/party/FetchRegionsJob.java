/*
 * Resume point for StreamingApi.PartyRoom: j stores its argument in result, sets label's sign bit,
 * and calls PartyRoom with null and itself.
 */
package app.party;

import r4.d_2;
import t4.c_2;

public final class FetchRegionsJob extends c_2 {
    public Object result;
    public int label;
    public final StreamingApi api;

    public FetchRegionsJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.PartyRoom(null, this);
    }
}
