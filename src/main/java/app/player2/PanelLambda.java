package app.player2;

import app.party.PartyMember;
import app.party.PartyMessage;

// Recomposition lambda; kind selects which composable is called again.
public final class PanelLambda implements A4.e_2 {
    public final int kind;
    public final Object entry;
    public final int changed;

    public PanelLambda(int changed, int kind, Object entry) {
        this.kind = kind;
        this.entry = entry;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        int kind = this.kind;
        O.q_2 composer2 = (O.q_2) composer;
        ((Integer) startParameter).intValue();
        switch (kind) {
            case 0:
                int flags = O.d_2.h0(this.changed | 1);
                WatchPartyScreens.memberRow((PartyMember) this.entry, composer2, flags);
                return n4.y_2.a;
            default:
                int flags2 = O.d_2.h0(this.changed | 1);
                WatchPartyScreens.messageRow((PartyMessage) this.entry, composer2, flags2);
                return n4.y_2.a;
        }
    }
}
