package app.player2;

/* Mode 0 invokes the callback only if the state is null, mode 1 only if it is false;
   other modes set the state to BitmapState.LoadBitmapState and then invoke it. */
public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState state;
    public final int mode;

    public ConditionalAction(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState state, int mode) {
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
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // In mode 1 the state must hold a non-null Boolean; null throws
                // NullPointerException on unboxing.
                if (((Boolean)state.getValue()).booleanValue() == false) {
                    action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                BitmapState loadState = BitmapState.LoadBitmapState;
                // The state is set before the callback runs, so the callback already sees
                // LoadBitmapState.
                state.setValue(loadState);
                action.invoke();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
