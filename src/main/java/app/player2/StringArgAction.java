package app.player2;

import app.ui.compose.ListSectionComposable;

/**
 * Variant 0 draws PlayerScreens.showActionButton; any other variant draws
 * ListSectionComposable.renderListSection, both with the same text and action.
 */
public final class StringArgAction implements A4.e_2 {

    public final int variant;
    public final String text;
    public final A4.a_2 action;
    public final int changed;

    public StringArgAction(String text, A4.a_2 action, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Integer; it is unboxed and discarded.
        O.q_2 composer = (O.q_2) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0: {
                int changedFlags = O.d_2.h0(this.changed | 1);
                PlayerScreens.showActionButton(this.text, this.action, composer, changedFlags);
                return n4.y_2.a;
            }
            default: {
                int changedFlags = O.d_2.h0(this.changed | 1);
                ListSectionComposable.renderListSection(this.text, this.action, composer, changedFlags);
                return n4.y_2.a;
            }
        }
    }
}
