package app.player2;

import java.util.List;

/* Sets the query state to the stored query and clears the year and service states. */
public final class SearchResetAction implements A4.a_2 {
    public final String query;
    public final O.b0_2 queryState;
    public final O.b0_2 yearState;
    public final O.b0_2 serviceState;
    public final int mode;

    public SearchResetAction(String query, O.b0_2 queryState, O.b0_2 yearState, O.b0_2 serviceState, int mode) {
        this.mode = mode;
        this.query = query;
        this.queryState = queryState;
        this.yearState = yearState;
        this.serviceState = serviceState;
    }

    @Override
    public final Object invoke() {
        // Both branches leave the same state: queryState holds query, year is "" and service is
        // null. The mode does not change the result.
        if (mode != 0) {
            this.queryState.setValue(query);
            this.yearState.setValue("");
            // Service is cleared to null, not to "" as year is.
            this.serviceState.setValue(null);
        } else {
            List options = PlayerScreens.issueOptions;
            this.queryState.setValue(query);
            this.yearState.setValue("");
            this.serviceState.setValue(null);
        }
        return n4.y_2.a;
    }
}
