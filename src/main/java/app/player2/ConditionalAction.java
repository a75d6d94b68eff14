package app.player2;

/* Mode 0 invokes the callback only if the state is null, mode 1 only if it is false;
   other modes set the state to BitmapState.LoadBitmapState and then invoke it. */
public final class ConditionalAction implements A4.a_2 {
    public final A4.a_2 action;
    public final O.b0_2 state;
    public final int mode;

    public ConditionalAction(A4.a_2 action, O.b0_2 state, int mode) {
        this.mode = mode;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // In mode 0 the state must hold a String or null; any other type throws
                // ClassCastException.
                if ((String)state.getValue() == null) {
                    action.invoke();
                }
                return n4.y_2.a;
            }
            case 1: {
                // In mode 1 the state must hold a non-null Boolean; null throws
                // NullPointerException on unboxing.
                if (((Boolean)state.getValue()).booleanValue() == false) {
                    action.invoke();
                }
                return n4.y_2.a;
            }
            default: {
                BitmapState loadState = BitmapState.LoadBitmapState;
                // The state is set before the callback runs, so the callback already sees
                // LoadBitmapState.
                state.setValue(loadState);
                action.invoke();
                return n4.y_2.a;
            }
        }
    }
}
