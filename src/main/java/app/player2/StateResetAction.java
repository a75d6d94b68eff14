package app.player2;

import java.util.List;

public final class StateResetAction implements A4.a_2 {
    public final int variant;
    public final O.b0_2 firstState;
    public final O.b0_2 secondState;
    public final O.b0_2 thirdState;

    public StateResetAction(O.b0_2 firstState, O.b0_2 secondState, O.b0_2 thirdState, int variant) {
        this.variant = variant;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        n4.y_2 unit = n4.y_2.a;
        switch (variant) {
            case 0: {
                List options = PlayerScreens.issueOptions;
                // Variants 0 and 1 clear the first and third states and set the second to an empty
                // string, in that order.
                this.firstState.setValue(null);
                this.secondState.setValue("");
                this.thirdState.setValue(null);
                return unit;
            }
            case 1:
                this.firstState.setValue(null);
                this.secondState.setValue("");
                this.thirdState.setValue(null);
                return unit;
            default:
                // Any other variant clears firstState and sets the others to TRUE and FALSE.
                this.firstState.setValue(null);
                this.secondState.setValue(Boolean.TRUE);
                this.thirdState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
