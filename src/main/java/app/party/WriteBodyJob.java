/*
 * Resume point for PartySession.SessionAnalytics: j stores its argument in result, sets label's
 * sign bit, and calls the method with null and itself; savedSession and savedText are not written
 * here.
 */
package app.party;

import r4.d_2;
import t4.c_2;

public final class WriteBodyJob extends c_2 {
    public PartySession savedSession;
    public String savedText;
    public Object result;
    public int label;
    public final PartySession session;

    public WriteBodyJob(PartySession partySession, d_2 continuation) {
        super(continuation);
        this.session = partySession;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.SessionAnalytics(null, this);
    }
}
