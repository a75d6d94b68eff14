package app.player2;

import app.home.ProviderScreens;

/**
 * Variant 0 draws ComponentsKt.filterChip, any other ProviderScreens.ProviderChip, both taking
 * text, selected and action in that order.
 */
public final class FlagArgAction implements kotlin.jvm.functions.Function2 {

    public final int variant;
    public final String text;
    public final boolean selected;
    public final kotlin.jvm.functions.Function0 action;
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
        // The casts run before the switch, so a wrong composer or a null or non-Integer second
        // argument fails for every variant.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComponentsKt.filterChip(this.text, this.selected, this.action, composer, changedFlags);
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
