/*
 * A no-argument action that switches the player to the source at index expected, unless the state
 * already holds that index, and then always runs onDone. Both caseIndex branches make the same
 * comparison and the same calls.
 */
package app.player2;

import java.util.List;

import app.player3.StreamPlayer;

public final class ValueSyncAction implements kotlin.jvm.functions.Function0 {
    public final StreamPlayer controller;
    public final int expected;
    public final androidx.compose.runtime.State valueState;
    public final kotlin.jvm.functions.Function0 onDone;
    public final int caseIndex;

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                {
                    androidx.compose.runtime.State state = (androidx.compose.runtime.MutableState) this.valueState;
                    List list = PlayerScreens.getREPORT_REASONS();
                    // The state's value is read as a Number and compared by intValue, so
                    // selectSource runs only on a change. For example, with 2 stored and expected
                    // set to 3 it selects source 3, while with 3 stored it only calls onDone.
                    if (this.expected != ((Number) state.getValue()).intValue()) {
                        this.controller.selectSource(this.expected);
                    }
                    this.onDone.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    if (this.expected != ((Number) ((androidx.compose.runtime.MutableState) this.valueState).getValue()).intValue()) {
                        this.controller.selectSource(this.expected);
                    }
                    this.onDone.invoke();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    public ValueSyncAction(int i, StreamPlayer streamPlayer, kotlin.jvm.functions.Function0 onDone, androidx.compose.runtime.MutableState mutableState, int i2) {
        this.caseIndex = i2;
        this.expected = i;
        this.controller = streamPlayer;
        this.onDone = onDone;
        this.valueState = mutableState;
    }
}
