/*
 * Resume point for PartySession.loadToken: j stores its argument in result, sets label's sign bit,
 * and passes itself as the only argument.
 */
package app.party;

import r4.d_2;
import t4.c_2;

public final class LoadTokenJob extends c_2 {
    public Object result;
    public int label;
    public final PartySession session;

    public LoadTokenJob(PartySession partySession, d_2 continuation) {
        super(continuation);
        this.session = partySession;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.loadToken(this);
    }
}
