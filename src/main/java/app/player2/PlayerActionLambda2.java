/*
 * Replays either WatchPartyScreens.partyPanel (kind 0) or ComponentsKt.actionButton (kind 1) with
 * captured arguments for recomposition. The shared target field holds the PartySession or the
 * click callback, depending on kind. modifier, the changed flags (with bit 1 added through
 * updateChangedFlags) and defaultMask are forwarded to both.
 */
package app.player2;

import app.party.PartySession;

// Recomposition lambda; kind selects which composable is called again.
public final class PlayerActionLambda2 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Holds a PartySession for kind 0 and a Function0 click handler for kind 1, and it is cast
     * back in invoke.
     */
    public final Object target;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final int defaultMask;

    /**
     * A constructor starting with a Modifier always sets kind 0 (party panel).
     */
    public PlayerActionLambda2(androidx.compose.ui.Modifier modifier, PartySession partySession, int changed, int defaultMask) {
        this.kind = 0;
        this.modifier = modifier;
        this.target = partySession;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    /**
     * A constructor starting with the int flags always sets kind 1 (action button). The two
     * constructors differ only in parameter order and type.
     */
    public PlayerActionLambda2(int changed, int defaultMask, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier) {
        this.kind = 1;
        this.changed = changed;
        this.defaultMask = defaultMask;
        this.target = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) startParameter).intValue();
        switch (kind) {
            case 0:
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WatchPartyScreens.partyPanel(this.modifier, (PartySession) this.target, composer2, flags, this.defaultMask);
                return kotlin.Unit.INSTANCE;
            // Every kind other than 0 is treated as the action button.
            default:
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComponentsKt.actionButton((kotlin.jvm.functions.Function0) this.target, this.modifier, composer2, flags2, this.defaultMask);
                return kotlin.Unit.INSTANCE;
        }
    }
}
