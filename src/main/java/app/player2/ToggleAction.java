package app.player2;

/* Passes the negated value to the callback. */
public final class ToggleAction implements A4.a_2 {
    public final A4.c_2 callback;
    public final boolean value;
    public final int mode;

    /**
     * The constructor order is (mode, callback, value).
     */
    public ToggleAction(int mode, A4.c_2 callback, boolean value) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Every mode sends the opposite of the captured value, e.g. true sends false. No state is
        // changed here.
        Boolean next = !value;
        A4.c_2 callback = this.callback;
        callback.invoke(next);
        return n4.y_2.a;
    }
}
