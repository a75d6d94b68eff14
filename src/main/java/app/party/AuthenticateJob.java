/*
 * Resume point for PartySession.PartyConfig: j stores its argument in result, sets label's sign
 * bit and calls PartyConfig again with two nulls and itself, so savedSession and label carry the
 * progress.
 */
package app.party;

import r4.d_2;
import t4.c_2;

public final class AuthenticateJob extends c_2 {
    public PartySession savedSession;
    public Object result;
    public int label;
    public final PartySession session;

    public AuthenticateJob(PartySession partySession, d_2 continuation) {
        super(continuation);
        this.session = partySession;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.PartyConfig(null, null, this);
    }
}
