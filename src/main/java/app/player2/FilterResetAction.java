package app.player2;

import java.util.List;

// Stores the picked item's id in the state that belongs to the filter key, then clears the open picker.
public final class FilterResetAction implements A4.a_2 {
    public final String filterKey;
    public final PickItem item;
    public final O.b0_2 sortState;
    public final O.b0_2 yearState;
    public final O.b0_2 serviceState;
    public final O.b0_2 numericState;
    public final O.b0_2 pickerState;

    @Override
    public final Object invoke() {
        List list;
        list = BrowseScreenKt.SORT_OPTIONS;
        String str = this.filterKey;
        int hashCode = str.hashCode();
        if (hashCode != 3536286) {
            if (hashCode != 3704893) {
                if (hashCode != 1984153269 || !str.equals("service")) {
                    this.numericState.setValue(I4.v_2.A0(this.item.id));
                } else {
                    this.serviceState.setValue(this.item.id);
                }
            } else if (!str.equals("year")) {
                this.numericState.setValue(I4.v_2.A0(this.item.id));
            } else {
                this.yearState.setValue(this.item.id);
            }
        } else if (!str.equals("sort")) {
            this.numericState.setValue(I4.v_2.A0(this.item.id));
        } else {
            this.sortState.setValue(this.item.id);
        }
        this.pickerState.setValue(null);
        return n4.y_2.a;
    }

    public FilterResetAction(String str, PickItem pickItem, O.b0_2 mutableState, O.b0_2 mutableState2, O.b0_2 mutableState3, O.b0_2 mutableState4, O.b0_2 mutableState5) {
        this.filterKey = str;
        this.item = pickItem;
        this.sortState = mutableState;
        this.yearState = mutableState2;
        this.serviceState = mutableState3;
        this.numericState = mutableState4;
        this.pickerState = mutableState5;
    }
}
