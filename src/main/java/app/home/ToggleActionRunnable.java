/*
 * Runs one of three selection actions through ListSectionComposable, chosen by mode. Mode 0 reads
 * a string from firstState and passes it, with the other five states and the scope, to
 * updateSelection. Mode 1 acts only when isToggled reports true for firstState, and sets it to
 * false. Any other mode acts only when isToggled reports false, and sets it to true. In both of
 * those cases updateSelection is then called with secondState's string. The second constructor
 * always yields mode 0.
 */
package app.home;

import app.ui.compose.ListSectionComposable;

public final class ToggleActionRunnable implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final androidx.compose.runtime.MutableState firstState;
    public final androidx.compose.runtime.MutableState secondState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState thirdState;
    public final androidx.compose.runtime.MutableState fourthState;
    public final androidx.compose.runtime.MutableState fifthState;
    public final androidx.compose.runtime.MutableState sixthState;

    public ToggleActionRunnable(int mode, androidx.compose.runtime.MutableState firstState, androidx.compose.runtime.MutableState secondState, androidx.compose.runtime.MutableState thirdState, androidx.compose.runtime.MutableState fourthState, androidx.compose.runtime.MutableState fifthState, androidx.compose.runtime.MutableState sixthState, kotlinx.coroutines.CoroutineScope scope) {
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
                androidx.compose.runtime.MutableState mutableState = this.firstState;
                // In mode 0, firstState must hold a String or null, and updateSelection receives
                // secondState as its first state.
                String str = (String) mutableState.getValue();
                ListSectionComposable.updateSelection(this.scope, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, str);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.MutableState mutableState2 = this.firstState;
                if (ListSectionComposable.isToggled(mutableState2)) {
                    // The flag is written before updateSelection runs, so that call receives the
                    // flag state already set to false.
                    mutableState2.setValue(Boolean.FALSE);
                    String str2 = (String) this.secondState.getValue();
                    // The argument order shifts here: thirdState comes first and the flag state
                    // second, so the state roles differ from mode 0.
                    ListSectionComposable.updateSelection(this.scope, this.thirdState, mutableState2, this.fourthState, this.fifthState, this.sixthState, str2);
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableState mutableState3 = this.firstState;
                // Reached for mode 2 and any other value outside 0 and 1, and does nothing when
                // the flag is already set.
                if (!ListSectionComposable.isToggled(mutableState3)) {
                    mutableState3.setValue(Boolean.TRUE);
                    String str3 = (String) this.secondState.getValue();
                    ListSectionComposable.updateSelection(this.scope, this.thirdState, mutableState3, this.fourthState, this.fifthState, this.sixthState, str3);
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Parameter order differs from the first constructor, with scope second. mode is fixed at 0,
     * so firstState is read as the selection string.
     */
    public ToggleActionRunnable(androidx.compose.runtime.MutableState firstState, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState secondState, androidx.compose.runtime.MutableState thirdState, androidx.compose.runtime.MutableState fourthState, androidx.compose.runtime.MutableState fifthState, androidx.compose.runtime.MutableState sixthState) {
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
