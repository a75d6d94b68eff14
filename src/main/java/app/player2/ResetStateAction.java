/*
 * Applies one fixed update, chosen by mode, to a single captured Compose state, then returns Unit.
 */
package app.player2;

import java.util.List;

/* Sets, clears or inverts a single state value depending on mode. */
public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState state;
    public final int mode;

    public ResetStateAction(androidx.compose.runtime.MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        // The state is read once into a local, and each case writes it exactly once.
        androidx.compose.runtime.MutableState state = this.state;
        switch (mode) {
            // Modes 0, 4, 6, 10, 16, 27, 28 and any unlisted value, negatives included, set null.
            // Modes 1, 3, 15, 17 and 26 set false. Modes 5, 8, 9, 18, 23, 24 and 25 set true.
            case 0: state.setValue(null); break;
            case 1: state.setValue(false); break;
            // Modes 2 (false) and 7 (true) go through ListItemComposable.setFlag rather than
            // setValue.
            case 2: app.ui.compose.ListItemComposable.setFlag(state, false); break;
            case 3: state.setValue(false); break;
            case 4: state.setValue(null); break;
            case 5: state.setValue(true); break;
            case 6: state.setValue(null); break;
            case 7: app.ui.compose.ListItemComposable.setFlag(state, true); break;
            case 8: state.setValue(true); break;
            case 9: state.setValue(true); break;
            case 10: state.setValue(null); break;
            // Modes 11 to 14 store one of the strings "sort", "year", "service" or "genre".
            case 11: { List options = BrowseScreenKt.SORT_OPTIONS; state.setValue("sort"); break; }
            case 12: { List options = BrowseScreenKt.SORT_OPTIONS; state.setValue("year"); break; }
            case 13: { List options = BrowseScreenKt.SORT_OPTIONS; state.setValue("service"); break; }
            case 14: { List options = BrowseScreenKt.SORT_OPTIONS; state.setValue("genre"); break; }
            case 15: state.setValue(false); break;
            case 16: state.setValue(null); break;
            case 17: state.setValue(false); break;
            case 18: state.setValue(true); break;
            // Modes 19 to 22 flip the current value, so the state must already hold a non-null
            // Boolean: null throws NullPointerException on unboxing and any other type throws
            // ClassCastException. Example: true becomes false.
            case 19: state.setValue(!(Boolean) state.getValue()); break;
            case 20: state.setValue(!(Boolean) state.getValue()); break;
            case 21: state.setValue(!(Boolean) state.getValue()); break;
            case 22: state.setValue(!(Boolean) state.getValue()); break;
            case 23: state.setValue(true); break;
            case 24: state.setValue(true); break;
            case 25: state.setValue(true); break;
            case 26: state.setValue(false); break;
            case 27: state.setValue(null); break;
            case 28: state.setValue(null); break;
            default: state.setValue(null); break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
