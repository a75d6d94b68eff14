/*
 * Resume point for PartySession.ensureSession: j stores its argument in result, sets label's sign
 * bit, and passes itself as the method's only argument.
 */
package app.party;

import r4.d_2;
import t4.c_2;

public final class EnsureSessionJob extends c_2 {
    public Object result;
    public int label;
    public final PartySession session;

    public EnsureSessionJob(PartySession partySession, d_2 continuation) {
        super(continuation);
        this.session = partySession;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.ensureSession(this);
    }
}
