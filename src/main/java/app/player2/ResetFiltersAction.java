/*
 * Restores a filter set to its starting values by writing the four captured Compose states. Query
 * and year become empty strings, service becomes null and sort becomes "popular". Both switch
 * branches write the same values in the same order, so mode does not change the outcome.
 */
package app.player2;

import java.util.List;

/* Resets the query, year, service and sort states to their defaults. */
public final class ResetFiltersAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState queryState;
    public final androidx.compose.runtime.MutableState yearState;
    public final androidx.compose.runtime.MutableState serviceState;
    public final androidx.compose.runtime.MutableState sortState;
    public final int mode;

    /**
     * mode is the last argument, after the four states given in the order they are reset.
     */
    public ResetFiltersAction(androidx.compose.runtime.MutableState queryState, androidx.compose.runtime.MutableState yearState, androidx.compose.runtime.MutableState serviceState, androidx.compose.runtime.MutableState sortState, int mode) {
        this.mode = mode;
        this.queryState = queryState;
        this.yearState = yearState;
        this.serviceState = serviceState;
        this.sortState = sortState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Each setValue writes a snapshot state, so anything reading these states
                // recomposes with the reset values.
                this.queryState.setValue("");
                this.yearState.setValue("");
                this.serviceState.setValue(null);
                this.sortState.setValue("popular");
                return kotlin.Unit.INSTANCE;
            }
            default: {
                List options = BrowseScreenKt.SORT_OPTIONS;
                this.queryState.setValue("");
                this.yearState.setValue("");
                this.serviceState.setValue(null);
                this.sortState.setValue("popular");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
