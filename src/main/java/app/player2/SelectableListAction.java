package app.player2;

import java.util.List;

/**
 * Draws ComponentsKt.selectableList again with the captured items, the selected value and three
 * callbacks. Both mode branches make the same call.
 */
public final class SelectableListAction implements A4.e_2 {
    public final int mode;
    public final List items;
    public final String selectedValue;
    public final A4.a_2 onDismiss;
    public final A4.c_2 onSelect;
    public final A4.c_2 onSecondarySelect;
    public final int changedFlags;

    /**
     * mode is the last constructor argument even though it is the first field.
     */
    public SelectableListAction(List items, String selectedValue, A4.a_2 onDismiss, A4.c_2 onSelect, A4.c_2 onSecondarySelect, int changedFlags, int mode) {
        this.mode = mode;
        this.items = items;
        this.selectedValue = selectedValue;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onSecondarySelect = onSecondarySelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (mode) {
            case 0: {
                // Calling getClass on flags throws NullPointerException if it is null, even though
                // the value is unused.
                O.q_2 currentComposer = (O.q_2)composer;
                ((Integer)flags).getClass();
                // changedFlags is passed with bit 0 set, e.g. 4 becomes 5, while an odd value such
                // as 5 stays the same.
                int updatedFlags = O.d_2.h0(changedFlags | 1);
                A4.c_2 onSelect = this.onSelect;
                A4.c_2 onSecondarySelect = this.onSecondarySelect;
                ComponentsKt.selectableList(items, selectedValue, onDismiss, onSelect, onSecondarySelect, currentComposer, updatedFlags);
                return n4.y_2.a;
            }
            default: {
                O.q_2 currentComposer = (O.q_2)composer;
                ((Integer)flags).getClass();
                int updatedFlags = O.d_2.h0(changedFlags | 1);
                A4.c_2 onSelect = this.onSelect;
                A4.c_2 onSecondarySelect = this.onSecondarySelect;
                ComponentsKt.selectableList(items, selectedValue, onDismiss, onSelect, onSecondarySelect, currentComposer, updatedFlags);
                return n4.y_2.a;
            }
        }
    }
}
