/*
 * Function2 that, when called with a Composer and an Integer, draws one of two chips from its
 * captured fields. The Integer is unboxed but unused, so the changed mask always comes from the
 * captured value.
 */
package app.player2;

import app.home.ProviderScreens;

/**
 * Variant 0 draws the filter chip (MovieComposables.selectableChip), any other
 * ProviderScreens.ProviderChip, both from text, selected and action.
 */
public final class FlagArgAction implements kotlin.jvm.functions.Function2 {

    public final int variant;
    public final String text;
    public final boolean selected;
    public final kotlin.jvm.functions.Function0 action;
    /**
     * Changed mask captured from the caller; invoke sets its lowest bit, the bit Compose reads as
     * a forced recomposition, before passing it through updateChangedFlags.
     */
    public final int changed;

    public FlagArgAction(String text, boolean selected, kotlin.jvm.functions.Function0 action, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.selected = selected;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Any variant other than 0, negatives included, takes the ProviderChip branch.
        switch (this.variant) {
            case 0: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                app.home.MovieComposables.selectableChip(this.text, this.action, null, this.selected, composer, changedFlags, 4);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProviderScreens.ProviderChip(this.text, this.selected, this.action, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
