/*
 * When run, sets the captured state to the captured ControlsPanel value.
 */
package app.player3;

public final class StateSetterAction implements kotlin.jvm.functions.Function0 {
    public final int $type;
    public final ControlsPanel $value;
    public final androidx.compose.runtime.MutableState $state;

    public StateSetterAction(ControlsPanel value, androidx.compose.runtime.MutableState state, int type) {
        this.$type = type;
        this.$value = value;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches perform the same assignment, so $type does not change the outcome.
        switch (this.$type) {
            case 0:
                this.$state.setValue(this.$value);
                return kotlin.Unit.INSTANCE;
            default:
                this.$state.setValue(this.$value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
