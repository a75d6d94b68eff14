package app.player2;

/**
 * Captures the arguments of one posterCard call and replays that call with the composer Compose
 * passes to invoke, so the card can be rerun with unchanged inputs.
 */
public final class PlayerControlsAction implements kotlin.jvm.functions.Function2 {
    public final n0.f_2 icon;
    public final String label;
    public final androidx.compose.ui.Modifier modifier;
    public final float width;
    public final long position;
    public final boolean selected;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int flags;
    public final int changedFlags;

    public PlayerControlsAction(n0.f_2 icon, String label, androidx.compose.ui.Modifier modifier, float width, long position, boolean selected, kotlin.jvm.functions.Function0 onClick, int flags, int changedFlags) {
        this.icon = icon;
        this.label = label;
        this.modifier = modifier;
        this.width = width;
        this.position = position;
        this.selected = selected;
        this.onClick = onClick;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer)composer;
        ((Integer)flags).intValue();
        // The field flags, not the parameter of the same name, supplies these bits: bit 0 is set
        // and the result goes through updateChangedFlags.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // changedFlags goes through unmodified as posterCard's final argument.
        ComponentsKt.posterCard(icon, label, modifier, width, position, selected, onClick, currentComposer, updatedFlags, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
