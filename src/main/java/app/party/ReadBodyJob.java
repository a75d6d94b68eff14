/*
 * Resume point for PartySession.LastGet: j stores its argument in result, sets label's sign bit,
 * and calls LastGet with null and itself.
 */
package app.party;

import java.io.IOException;
import r4.d_2;
import t4.c_2;

public final class ReadBodyJob extends c_2 {
    public PartySession savedSession;
    public String savedText;
    public Object result;
    public int label;
    public final PartySession session;

    public ReadBodyJob(PartySession partySession, d_2 continuation) {
        super(continuation);
        this.session = partySession;
    }

    /**
     * j declares IOException, so any direct caller must catch or declare it.
     */
    @Override
    public final Object j(Object obj) throws IOException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.LastGet(null, this);
    }
}
