/*
 * Function0 that writes fixed values into three MutableStates, choosing which set of values by
 * variant.
 */
package app.player2;

import java.util.List;

public final class StateResetAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final androidx.compose.runtime.MutableState firstState;
    public final androidx.compose.runtime.MutableState secondState;
    public final androidx.compose.runtime.MutableState thirdState;

    public StateResetAction(androidx.compose.runtime.MutableState firstState, androidx.compose.runtime.MutableState secondState, androidx.compose.runtime.MutableState thirdState, int variant) {
        this.variant = variant;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (variant) {
            case 0: {
                List options = PlayerScreens.getREPORT_REASONS();
                this.firstState.setValue(null);
                this.secondState.setValue("");
                this.thirdState.setValue(null);
                return unit;
            }
            // Variants 0 and 1 write the same values: firstState and thirdState become null and
            // secondState the empty string, so secondState must accept a String.
            case 1:
                this.firstState.setValue(null);
                this.secondState.setValue("");
                this.thirdState.setValue(null);
                return unit;
            // Any other variant stores Booleans instead, TRUE in secondState and FALSE in
            // thirdState, so the states passed for it hold Boolean values rather than text.
            default:
                this.firstState.setValue(null);
                this.secondState.setValue(Boolean.TRUE);
                this.thirdState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
