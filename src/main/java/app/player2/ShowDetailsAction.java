/*
 * Captures twelve values for one ComponentsKt.movieCard call and repeats that call when Compose
 * invokes it with a composer, so the card can be composed again with unchanged inputs.
 */
package app.player2;

public final class ShowDetailsAction implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final androidx.compose.ui.Modifier modifier;
    public final float rating;
    /**
     * startTime and endTime are boxed Double, so either may be null, and each is passed to
     * movieCard as given.
     */
    public final Double startTime;
    public final Double endTime;
    public final boolean isFavorite;
    public final kotlin.jvm.functions.Function0 onClick;
    public final String description;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int flags;
    public final int changedFlags;

    public ShowDetailsAction(String title, String subtitle, androidx.compose.ui.Modifier modifier, float rating, Double startTime, Double endTime, boolean isFavorite, kotlin.jvm.functions.Function0 onClick, String description, kotlin.jvm.functions.Function0 onDismiss, int flags, int changedFlags) {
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
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer)composer;
        ((Integer)flags).intValue();
        // this.flags names the field because the parameter flags shadows it. The field's bits,
        // with bit 0 set, go through updateChangedFlags, while changedFlags is passed unchanged as
        // the last argument.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ComponentsKt.movieCard(title, subtitle, modifier, rating, startTime, endTime, isFavorite, onClick, description, onDismiss, currentComposer, updatedFlags, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
