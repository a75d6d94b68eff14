package app.player2;

import java.util.List;

/* Resets the query, year, service and sort states to their defaults. */
public final class ResetFiltersAction implements A4.a_2 {
    public final O.b0_2 queryState;
    public final O.b0_2 yearState;
    public final O.b0_2 serviceState;
    public final O.b0_2 sortState;
    public final int mode;

    public ResetFiltersAction(O.b0_2 queryState, O.b0_2 yearState, O.b0_2 serviceState, O.b0_2 sortState, int mode) {
        this.mode = mode;
        this.queryState = queryState;
        this.yearState = yearState;
        this.serviceState = serviceState;
        this.sortState = sortState;
    }

    @Override
    public final Object invoke() {
        // Every mode leaves the same end state: empty query and year, null service and sort
        // "popular". The mode only picks which branch runs.
        switch (mode) {
            case 0: {
                this.queryState.setValue("");
                this.yearState.setValue("");
                // Service is reset to null rather than "", so whatever reads serviceState must
                // handle null.
                this.serviceState.setValue(null);
                this.sortState.setValue("popular");
                return n4.y_2.a;
            }
            default: {
                List options = BrowseScreenKt.SORT_OPTIONS;
                this.queryState.setValue("");
                this.yearState.setValue("");
                this.serviceState.setValue(null);
                this.sortState.setValue("popular");
                return n4.y_2.a;
            }
        }
    }
}
