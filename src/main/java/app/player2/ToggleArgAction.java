/*
 * Function2 that, given a Composer, redraws one of two composables from fields whose types depend
 * on which constructor built it. Each constructor fixes variant, which is final, so the casts in
 * invoke always match what was stored. size, enabled and defaults reach both callees unchanged,
 * and changed gets its lowest bit set before updateChangedFlags.
 */
package app.player2;

import app.home.WatchPartyScreensKt;

/**
 * Variant 0 draws RemoteComposables.ActionButton (RoundIconButton) with an ImageVector content and an kotlin.jvm.functions.Function0 extra;
 * variant 1 draws WatchPartyScreensKt.PartyTextField with an kotlin.jvm.functions.Function1 content and a String extra.
 */
public final class ToggleArgAction implements kotlin.jvm.functions.Function2 {

    public final int variant;
    /**
     * An ImageVector when variant is 0 and a Function1 when variant is 1.
     */
    public final Object content;
    public final String text;
    /**
     * A Function0 for variant 0 and a String for variant 1.
     */
    public final Object extra;
    public final float size;
    public final boolean enabled;
    public final int changed;
    /**
     * Passed unchanged as the last argument to either callee.
     */
    public final int defaults;

    public ToggleArgAction(androidx.compose.ui.graphics.vector.ImageVector content, String text, float size, boolean enabled, kotlin.jvm.functions.Function0 extra, int changed, int defaults) {
        this.variant = 0;
        this.content = content;
        this.text = text;
        this.size = size;
        this.enabled = enabled;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The argument order differs from the first constructor: text comes first and content second.
     */
    public ToggleArgAction(String text, kotlin.jvm.functions.Function1 content, String extra, float size, boolean enabled, int changed, int defaults) {
        this.variant = 1;
        this.text = text;
        this.content = content;
        this.extra = extra;
        this.size = size;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RemoteComposables.ActionButton((androidx.compose.ui.graphics.vector.ImageVector) this.content, this.text, this.size, this.enabled, (kotlin.jvm.functions.Function0) this.extra, composer, changedFlags, this.defaults);
                return kotlin.Unit.INSTANCE;
            }
            // Variant 1 is the only other value a constructor sets, so this branch always handles
            // PartyTextField.
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WatchPartyScreensKt.PartyTextField(this.text, (kotlin.jvm.functions.Function1) this.content, (String) this.extra, this.size, this.enabled, composer, changedFlags, this.defaults);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
