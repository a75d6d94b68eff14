package app.player2;

import java.util.List;

import app.player3.StreamPlayer;

/**
 * Retries the stream with the expected value only when the state holds a different one. onDone
 * runs either way.
 */
public final class ValueSyncAction implements A4.a_2 {
    public final StreamPlayer controller;
    public final int expected;
    public final O.Y0_2 valueState;
    public final A4.a_2 onDone;
    public final int caseIndex;

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                {
                    O.Y0_2 state = (O.b0_2) this.valueState;
                    // Reading the field makes sure PlayerScreens is initialized.
                    List list = PlayerScreens.issueOptions;
                    if (this.expected != ((Number) state.getValue()).intValue()) {
                        this.controller.retryStream(this.expected);
                    }
                    this.onDone.invoke();
                    return n4.y_2.a;
                }
            default:
                {
                    // Same check as case 0, without the class initialization.
                    if (this.expected != ((Number) ((O.b0_2) this.valueState).getValue()).intValue()) {
                        this.controller.retryStream(this.expected);
                    }
                    this.onDone.invoke();
                    return n4.y_2.a;
                }
        }
    }

    public ValueSyncAction(int i, StreamPlayer streamPlayer, A4.a_2 onDone, O.b0_2 mutableState, int i2) {
        this.caseIndex = i2;
        this.expected = i;
        this.controller = streamPlayer;
        this.onDone = onDone;
        this.valueState = mutableState;
    }
}
