/*
 * Recomposes one of two composables with a captured MutableState. Variant 0 runs
 * Compositions.handleDeepLink, and any other value runs ListItemComposable.renderListItem. The
 * first argument is the composer, and the second is checked as a non-null Integer but not used.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import controls.ListItemComposable;

public final class PlayerSlotLambda implements Function2 {

    public final int variant;
    public final androidx.compose.runtime.MutableState state;
    public final int changedBits;

    public PlayerSlotLambda(androidx.compose.runtime.MutableState state, int changedBits, int variant) {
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
                // Bit 0 is added to the captured bits before updateChangedFlags, so changedBits 2
                // becomes input 3.
                int i4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                Compositions.handleDeepLink(this.state, composer, i4);
                return Unit.INSTANCE;
            }
            default: {
                // getClass does the same job as intValue in the other branch. It fails on null and
                // discards the value.
                changed.getClass();
                int i5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1);
                ListItemComposable.renderListItem(this.state, composer, i5);
                return Unit.INSTANCE;
            }
        }
    }
}
