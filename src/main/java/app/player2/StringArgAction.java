/*
 * When called with a Composer, renders a text-and-action composable chosen by variant:
 * PlayerScreens.showActionButton for 0 and ListSectionComposable.renderListSection for any other
 * value.
 */
package app.player2;

import app.ui.compose.ListSectionComposable;

public final class StringArgAction implements kotlin.jvm.functions.Function2 {

    public final int variant;
    public final String text;
    public final kotlin.jvm.functions.Function0 action;
    /**
     * Changed mask from the caller; both branches set its lowest bit and run it through
     * updateChangedFlags, while the Integer given to invoke is unboxed and ignored.
     */
    public final int changed;

    public StringArgAction(String text, kotlin.jvm.functions.Function0 action, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlayerScreens.showActionButton(this.text, this.action, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            // Both targets receive text and action in the same order.
            default: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ListSectionComposable.renderListSection(this.text, this.action, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
