package app.player2;

/**
 * Draws ComponentsKt.posterTile again with the captured title, subtitle, modifier, aspect ratio,
 * highlight and duration.
 */
public final class PlaybackAction implements A4.e_2 {
    public final String title;
    public final String subtitle;
    public final a0.q_2 modifier;
    public final float aspectRatio;
    public final boolean highlighted;
    public final long durationMs;
    public final int flags;
    public final int mask;

    public PlaybackAction(String title, String subtitle, a0.q_2 modifier, float aspectRatio, boolean highlighted, long durationMs, int flags, int mask) {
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
        O.q_2 currentComposer = (O.q_2)composer;
        ((Integer)flags).intValue();
        // Stored flags go on with bit 0 set, e.g. 6 becomes 7. mask passes through unchanged, and
        // the incoming flags argument is only type-checked.
        int updatedFlags = O.d_2.h0(this.flags | 1);
        ComponentsKt.posterTile(title, subtitle, modifier, aspectRatio, highlighted, durationMs, currentComposer, updatedFlags, mask);
        return n4.y_2.a;
    }
}
