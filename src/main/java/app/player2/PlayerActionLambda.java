/*
 * Recomposes a navigation-driven screen with a captured NavController, label and flags. Variants 0
 * and 1 render UiHelpers.MediaDetailScreen. Variants 2, 3, 4 and any other value render
 * NavScreens.Fullscreen, so the only change in output is at variant 2. The composer comes from the
 * first argument, and the second is unboxed and discarded.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import navigation.NavScreens;
import app.ui.compose.UiHelpers;

public final class PlayerActionLambda implements Function2 {
    public final int variant;
    public final androidx.navigation.NavController controller;
    public final String label;
    public final int flags;
    public final int changedBits;

    /**
     * The variant is the last parameter, after changedBits. Swapping these two int arguments still
     * compiles, but it picks a different screen and passes different flags.
     */
    public PlayerActionLambda(final androidx.navigation.NavController controller, final String label, final int flags, final int changedBits, final int variant) {
        this.variant = variant;
        this.controller = controller;
        this.label = label;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final int variant = this.variant;
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        switch (variant) {
            case 0: {
                // Bit 0 is set on the captured bits before updateChangedFlags. For changedBits 4,
                // the input is 5.
                final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                UiHelpers.MediaDetailScreen(this.controller, this.label, this.flags, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                UiHelpers.MediaDetailScreen(this.controller, this.label, this.flags, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                // flags goes through unchanged as the third argument. It is separate from the
                // changed-flags value built just above.
                NavScreens.Fullscreen(this.controller, this.label, this.flags, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                NavScreens.Fullscreen(this.controller, this.label, this.flags, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                NavScreens.Fullscreen(this.controller, this.label, this.flags, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                NavScreens.Fullscreen(this.controller, this.label, this.flags, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
