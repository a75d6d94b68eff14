package app.player2;

import app.party.PartySession;

// Recomposition lambda; kind selects which composable is called again.
public final class PlayerActionLambda2 implements A4.e_2 {
    public final int kind;
    public final Object target;
    public final a0.q_2 modifier;
    public final int changed;
    public final int defaultMask;

    public PlayerActionLambda2(a0.q_2 modifier, PartySession partySession, int changed, int defaultMask) {
        this.kind = 0;
        this.modifier = modifier;
        this.target = partySession;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    public PlayerActionLambda2(int changed, int defaultMask, A4.a_2 onClick, a0.q_2 modifier) {
        this.kind = 1;
        this.changed = changed;
        this.defaultMask = defaultMask;
        this.target = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        int kind = this.kind;
        O.q_2 composer2 = (O.q_2) composer;
        ((Integer) startParameter).intValue();
        switch (kind) {
            case 0:
                int flags = O.d_2.h0(this.changed | 1);
                WatchPartyScreens.partyPanel(this.modifier, (PartySession) this.target, composer2, flags, this.defaultMask);
                return n4.y_2.a;
            default:
                int flags2 = O.d_2.h0(this.changed | 1);
                ComponentsKt.actionButton((A4.a_2) this.target, this.modifier, composer2, flags2, this.defaultMask);
                return n4.y_2.a;
        }
    }
}
