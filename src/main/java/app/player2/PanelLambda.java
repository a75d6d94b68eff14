/*
 * Replays one of two watch-party composables for recomposition. Kind 0 redraws a member row from a
 * PartyMember. Any other kind redraws a chat message from a PartyMessage. In both cases, bit 1 is
 * added to the captured changed flags through updateChangedFlags.
 */
package app.player2;

import app.party.PartyMember;
import app.party.PartyMessage;

// Recomposition lambda; kind selects which composable is called again.
public final class PanelLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Must be a PartyMember when kind is 0 and a PartyMessage otherwise. A mismatch throws
     * ClassCastException when the lambda runs.
     */
    public final Object entry;
    public final int changed;

    /**
     * The argument order is changed, kind, entry, which differs from the field order.
     */
    public PanelLambda(int changed, int kind, Object entry) {
        this.kind = kind;
        this.entry = entry;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) startParameter).intValue();
        switch (kind) {
            case 0:
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WatchPartyScreens.MemberRow((PartyMember) this.entry, composer2, flags);
                return kotlin.Unit.INSTANCE;
            default:
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WatchPartyScreens.ChatMessage((PartyMessage) this.entry, composer2, flags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
