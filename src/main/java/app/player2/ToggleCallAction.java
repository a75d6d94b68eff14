package app.player2;

public final class ToggleCallAction implements A4.e_2 {
    public final boolean value;
    public final A4.c_2 onToggle;
    public final int flags;

    /**
     * The constructor order is (flags, onToggle, value), which differs from the field order.
     */
    public ToggleCallAction(int flags, A4.c_2 onToggle, boolean value) {
        this.value = value;
        this.onToggle = onToggle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        O.q_2 currentComposer = (O.q_2)composer;
        ((Integer)flags).intValue();
        // Stored flags go to toggleSwitch with bit 0 set, e.g. 0 becomes 1.
        int updatedFlags = O.d_2.h0(this.flags | 1);
        ComponentsKt.toggleSwitch(value, onToggle, currentComposer, updatedFlags);
        return n4.y_2.a;
    }
}
