/*
 * Resume point for PartySession.RelatedRequest: j stores its argument in result, sets label's sign
 * bit, and calls the method with two nulls and itself; savedSession is not written here.
 */
package app.party;

import r4.d_2;
import t4.c_2;

public final class ValidateTokenJob extends c_2 {
    public PartySession savedSession;
    public Object result;
    public int label;
    public final PartySession session;

    public ValidateTokenJob(PartySession partySession, d_2 continuation) {
        super(continuation);
        this.session = partySession;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.RelatedRequest(null, null, this);
    }
}
