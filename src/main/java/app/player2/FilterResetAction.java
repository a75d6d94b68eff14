/*
 * Applies a choice made in a filter picker. It stores the picked id in the one MutableState that
 * matches the filter key, then closes the picker by setting its state to null. Keys "sort", "year"
 * and "service" store the id text as is. Any other key stores the id parsed as an Int.
 */
package app.player2;

import java.util.List;

// Stores the picked item's id in the state that belongs to the filter key, then clears the open picker.
public final class FilterResetAction implements kotlin.jvm.functions.Function0 {
    public final String filterKey;
    public final Pick item;
    public final androidx.compose.runtime.MutableState sortState;
    public final androidx.compose.runtime.MutableState yearState;
    public final androidx.compose.runtime.MutableState serviceState;
    public final androidx.compose.runtime.MutableState numericState;
    public final androidx.compose.runtime.MutableState pickerState;

    @Override
    public final Object invoke() {
        List list;
        list = BrowseScreenKt.SORT_OPTIONS;
        String str = this.filterKey;
        // The hash-code checks only narrow the choice. Each matching hash is confirmed with
        // equals, and a hash match that fails equals falls through to the numeric state, the same
        // as an unknown key.
        int hashCode = str.hashCode();
        if (hashCode != 3536286) {
            if (hashCode != 3704893) {
                if (hashCode != 1984153269 || !str.equals("service")) {
                    // toIntOrNull yields null for a non-numeric id. For example, id "12" stores
                    // 12, while id "all" stores null rather than throwing.
                    this.numericState.setValue(kotlin.text.StringsKt.toIntOrNull(this.item.id));
                } else {
                    this.serviceState.setValue(this.item.id);
                }
            } else if (!str.equals("year")) {
                this.numericState.setValue(kotlin.text.StringsKt.toIntOrNull(this.item.id));
            } else {
                this.yearState.setValue(this.item.id);
            }
        } else if (!str.equals("sort")) {
            this.numericState.setValue(kotlin.text.StringsKt.toIntOrNull(this.item.id));
        } else {
            this.sortState.setValue(this.item.id);
        }
        // Clearing the picker comes after the filter value is stored, and it happens on every
        // path, so the picker closes whichever key was used.
        this.pickerState.setValue(null);
        return kotlin.Unit.INSTANCE;
    }

    public FilterResetAction(String str, Pick pickItem, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4, androidx.compose.runtime.MutableState mutableState5) {
        this.filterKey = str;
        this.item = pickItem;
        this.sortState = mutableState;
        this.yearState = mutableState2;
        this.serviceState = mutableState3;
        this.numericState = mutableState4;
        this.pickerState = mutableState5;
    }
}
