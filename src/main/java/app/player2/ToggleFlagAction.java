package app.player2;

import app.party.PartySession;

/* Mode 0 inverts the flag state before calling RemoteComposables.sendVolume; mode 1 only calls it. */
public final class ToggleFlagAction implements A4.a_2 {
    public final O.b0_2 flagState;
    public final O.g0_2 holder;
    public final L4.B_2 scope;
    public final PartySession party;
    public final O.b0_2 changedState;
    public final int mode;

    /**
     * The two constructors differ only in the order of the first two parameters. The argument
     * types pick the constructor, and with it the mode: (flagState, holder) gives mode 0 and
     * (holder, flagState) gives mode 1.
     */
    public ToggleFlagAction(O.b0_2 flagState, O.g0_2 holder, Q4.d_2 scope, PartySession party, O.b0_2 changedState) {
        this.mode = 0;
        this.flagState = flagState;
        this.holder = holder;
        // scope is stored as L4.B_2 and cast back to Q4.d_2 on use. Both constructors accept only
        // Q4.d_2, so that cast cannot fail.
        this.scope = scope;
        this.party = party;
        this.changedState = changedState;
    }

    public ToggleFlagAction(O.g0_2 holder, O.b0_2 flagState, Q4.d_2 scope, PartySession party, O.b0_2 changedState) {
        this.mode = 1;
        this.flagState = flagState;
        this.holder = holder;
        this.scope = scope;
        this.party = party;
        this.changedState = changedState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // The flag is inverted before sendVolume, so that call sees the new value.
                this.flagState.setValue(!RemoteComposables.readFlag(this.flagState));
                RemoteComposables.sendVolume(this.flagState, this.holder, (Q4.d_2)this.scope, this.party, this.changedState);
                return n4.y_2.a;
            }
            default: {
                RemoteComposables.sendVolume(this.flagState, this.holder, (Q4.d_2)this.scope, this.party, this.changedState);
                return n4.y_2.a;
            }
        }
    }
}
