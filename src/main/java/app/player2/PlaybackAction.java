/*
 * Captures the arguments of one posterTile call and repeats that call when Compose invokes it with
 * a composer and flags.
 */
package app.player2;

public final class PlaybackAction implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final androidx.compose.ui.Modifier modifier;
    public final float aspectRatio;
    public final boolean highlighted;
    public final long durationMs;
    public final int flags;
    public final int mask;

    public PlaybackAction(String title, String subtitle, androidx.compose.ui.Modifier modifier, float aspectRatio, boolean highlighted, long durationMs, int flags, int mask) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.aspectRatio = aspectRatio;
        this.highlighted = highlighted;
        this.durationMs = durationMs;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer)composer;
        ((Integer)flags).intValue();
        // this.flags is needed because the parameter named flags shadows the field. Bit 0 is set
        // before updateChangedFlags, and mask passes through as captured.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ComponentsKt.posterTile(title, subtitle, modifier, aspectRatio, highlighted, durationMs, currentComposer, updatedFlags, mask);
        return kotlin.Unit.INSTANCE;
    }
}
