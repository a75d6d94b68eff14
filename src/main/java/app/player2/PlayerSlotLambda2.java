/*
 * Variants 0, 1 and 2 all render Compositions.UpdateBanner. Variant 3 and any other value,
 * negatives included, render WatchPartyScreens.RecentActivity. Each branch passes the captured
 * Modifier, the composer from the first argument and flags rebuilt from changedBits. The second
 * argument is only cast and null-checked, never read.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes a composable with the captured androidx.compose.ui.Modifier state. The variant picks which one.
 */
public final class PlayerSlotLambda2 implements Function2 {

    /**
     * Any int is accepted. Values outside 0 to 3 behave like 3 and render RecentActivity.
     */
    public final int variant;
    public final androidx.compose.ui.Modifier state;
    public final int changedBits;

    /**
     * Argument order is modifier, changedBits, variant, the same as in PlayerSlotLambda.
     */
    public PlayerSlotLambda2(androidx.compose.ui.Modifier state, int changedBits, int variant) {
        this.variant = variant;
        this.state = state;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object viewModel, Object action2) {
        int variant = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) viewModel;
        Integer changed = (Integer) action2;
        switch (variant) {
            case 0: {
                changed.intValue();
                // Each branch computes changedBits | 1 before updateChangedFlags, and the result
                // does not depend on which branch runs. For changedBits 0, the value passed in is
                // 1.
                int i2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                Compositions.UpdateBanner(this.state, composer, i2);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                int i3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                Compositions.UpdateBanner(this.state, composer, i3);
                return Unit.INSTANCE;
            }
            case 2: {
                changed.intValue();
                int i4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                Compositions.UpdateBanner(this.state, composer, i4);
                return Unit.INSTANCE;
            }
            case 3: {
                changed.getClass();
                int i5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                WatchPartyScreens.RecentActivity(this.state, composer, i5);
                return Unit.INSTANCE;
            }
            default: {
                changed.getClass();
                int i6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                WatchPartyScreens.RecentActivity(this.state, composer, i6);
                return Unit.INSTANCE;
            }
        }
    }
}
