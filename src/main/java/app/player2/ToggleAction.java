/*
 * Sends the opposite of a captured boolean to a one-argument callback, so a stored true yields
 * false and a stored false yields true.
 */
package app.player2;

/* Passes the negated value to the callback. */
public final class ToggleAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 callback;
    public final boolean value;
    public final int mode;

    /**
     * mode comes first, before callback and value.
     */
    public ToggleAction(int mode, kotlin.jvm.functions.Function1 callback, boolean value) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Boolean next = !value;
        kotlin.jvm.functions.Function1 callback = this.callback;
        callback.invoke(next);
        return kotlin.Unit.INSTANCE;
    }
}
