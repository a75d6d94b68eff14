/*
 * Replays a toggleSwitch call with a captured boolean and callback when Compose invokes it with a
 * composer.
 */
package app.player2;

public final class ToggleCallAction implements kotlin.jvm.functions.Function2 {
    public final boolean value;
    public final kotlin.jvm.functions.Function1 onToggle;
    public final int flags;

    /**
     * The constructor takes flags first, then onToggle, then value.
     */
    public ToggleCallAction(int flags, kotlin.jvm.functions.Function1 onToggle, boolean value) {
        this.value = value;
        this.onToggle = onToggle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer)composer;
        ((Integer)flags).intValue();
        // The captured flags, not the parameter of that name, are used, with bit 0 set before
        // updateChangedFlags.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ComponentsKt.toggleSwitch(value, onToggle, currentComposer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
