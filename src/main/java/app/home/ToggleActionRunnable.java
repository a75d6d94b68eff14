package app.home;

import app.ui.compose.ListSectionComposable;

/**
 * One click handler with three behaviours picked by mode. Mode 0 always reapplies the selection.
 * Mode 1 turns the flag off, but only if it is set. Any other mode turns it on, but only if it is
 * clear.
 */
public final class ToggleActionRunnable implements A4.a_2 {
    public final int mode;
    public final O.b0_2 firstState;
    public final O.b0_2 secondState;
    public final L4.B_2 scope;
    public final O.b0_2 thirdState;
    public final O.b0_2 fourthState;
    public final O.b0_2 fifthState;
    public final O.b0_2 sixthState;

    public ToggleActionRunnable(int mode, O.b0_2 firstState, O.b0_2 secondState, O.b0_2 thirdState, O.b0_2 fourthState, O.b0_2 fifthState, O.b0_2 sixthState, Q4.d_2 scope) {
        this.mode = mode;
        this.firstState = firstState;
        this.secondState = secondState;
        this.scope = scope;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                O.b0_2 mutableState = this.firstState;
                String str = (String) mutableState.getValue();
                // In mode 0 the string comes from firstState. In the other modes firstState is the
                // flag and the string comes from secondState, so each constructor argument plays a
                // different role per mode.
                ListSectionComposable.updateSelection(this.scope, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, str);
                return n4.y_2.a;
            case 1:
                O.b0_2 mutableState2 = this.firstState;
                // The flag is changed before updateSelection, so that call receives the state
                // already updated.
                if (ListSectionComposable.isToggled(mutableState2)) {
                    mutableState2.setValue(Boolean.FALSE);
                    String str2 = (String) this.secondState.getValue();
                    ListSectionComposable.updateSelection(this.scope, this.thirdState, mutableState2, this.fourthState, this.fifthState, this.sixthState, str2);
                }
                return n4.y_2.a;
            default:
                O.b0_2 mutableState3 = this.firstState;
                if (!ListSectionComposable.isToggled(mutableState3)) {
                    mutableState3.setValue(Boolean.TRUE);
                    String str3 = (String) this.secondState.getValue();
                    ListSectionComposable.updateSelection(this.scope, this.thirdState, mutableState3, this.fourthState, this.fifthState, this.sixthState, str3);
                }
                return n4.y_2.a;
        }
    }

    /**
     * Shorthand for mode 0. Its argument order differs from the main constructor.
     */
    public ToggleActionRunnable(O.b0_2 firstState, Q4.d_2 scope, O.b0_2 secondState, O.b0_2 thirdState, O.b0_2 fourthState, O.b0_2 fifthState, O.b0_2 sixthState) {
        this.mode = 0;
        this.firstState = firstState;
        this.scope = scope;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
    }
}
