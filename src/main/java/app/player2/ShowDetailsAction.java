package app.player2;

/**
 * Draws ComponentsKt.movieCard again with the arguments captured at construction, so the card can
 * be redrawn from a later (composer, flags) call.
 */
public final class ShowDetailsAction implements A4.e_2 {
    public final String title;
    public final String subtitle;
    public final a0.q_2 modifier;
    public final float rating;
    public final Double startTime;
    public final Double endTime;
    public final boolean isFavorite;
    public final A4.a_2 onClick;
    public final String description;
    public final A4.a_2 onDismiss;
    public final int flags;
    public final int changedFlags;

    public ShowDetailsAction(String title, String subtitle, a0.q_2 modifier, float rating, Double startTime, Double endTime, boolean isFavorite, A4.a_2 onClick, String description, A4.a_2 onDismiss, int flags, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.rating = rating;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isFavorite = isFavorite;
        this.onClick = onClick;
        this.description = description;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        O.q_2 currentComposer = (O.q_2)composer;
        ((Integer)flags).intValue();
        // flags must be a non-null Integer or the cast throws, but its value is unused. The stored
        // flags go on with bit 0 set, e.g. 4 becomes 5, and changedFlags goes on unchanged.
        int updatedFlags = O.d_2.h0(this.flags | 1);
        ComponentsKt.movieCard(title, subtitle, modifier, rating, startTime, endTime, isFavorite, onClick, description, onDismiss, currentComposer, updatedFlags, changedFlags);
        return n4.y_2.a;
    }
}
