/*
 * Resume point for PartySession.ResolvedStreams, whose only argument is this object; before that
 * call, j stores its argument in result and sets label's sign bit.
 */
package app.party;

import r4.d_2;
import t4.c_2;

public final class ClearTokenJob extends c_2 {
    public Object result;
    public int label;
    public final PartySession session;

    public ClearTokenJob(PartySession partySession, d_2 continuation) {
        super(continuation);
        this.session = partySession;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.ResolvedStreams(this);
    }
}
