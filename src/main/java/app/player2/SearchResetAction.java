/*
 * Starts a fresh search from a captured query: the query state takes that string, the year state
 * becomes empty and the service state null. Both branches of the mode test do the same three
 * writes, so mode has no effect on the outcome.
 */
package app.player2;

import java.util.List;

/* Sets the query state to the stored query and clears the year and service states. */
public final class SearchResetAction implements kotlin.jvm.functions.Function0 {
    public final String query;
    public final androidx.compose.runtime.MutableState queryState;
    public final androidx.compose.runtime.MutableState yearState;
    public final androidx.compose.runtime.MutableState serviceState;
    public final int mode;

    /**
     * A null query is stored as is and later written into queryState unchanged.
     */
    public SearchResetAction(String query, androidx.compose.runtime.MutableState queryState, androidx.compose.runtime.MutableState yearState, androidx.compose.runtime.MutableState serviceState, int mode) {
        this.mode = mode;
        this.query = query;
        this.queryState = queryState;
        this.yearState = yearState;
        this.serviceState = serviceState;
    }

    @Override
    public final Object invoke() {
        if (mode != 0) {
            this.queryState.setValue(query);
            this.yearState.setValue("");
            this.serviceState.setValue(null);
        } else {
            this.queryState.setValue(query);
            this.yearState.setValue("");
            this.serviceState.setValue(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
