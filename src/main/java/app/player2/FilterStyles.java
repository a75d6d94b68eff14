/*
 * Creates six Compose composable lambdas once at class initialization and exposes them as shared
 * constants. Each binds a distinct fixed key, untracked mode and an ItemRenderer3 row as its body.
 */
package app.player2;

public abstract class FilterStyles {
    public static final androidx.compose.runtime.internal.ComposableLambda filterSortDefault;
    public static final androidx.compose.runtime.internal.ComposableLambda filterSortYear;
    public static final androidx.compose.runtime.internal.ComposableLambda filterSortService;
    public static final androidx.compose.runtime.internal.ComposableLambda filterSortGenre;
    public static final androidx.compose.runtime.internal.ComposableLambda filterSortRating;
    public static final androidx.compose.runtime.internal.ComposableLambda filterSortName;

    static {
        // The field names mention sorting, but the bodies bound here are ItemRenderer3 rows such
        // as SizeRow and DividerRow, so callers get whichever row the field holds.
        filterSortDefault = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1397436987, false, ItemRenderer3.SizeRow);
        filterSortYear = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1168567978, false, ItemRenderer3.PlaybackSpeedRow);
        filterSortService = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(182124385, false, ItemRenderer3.VolumeBoostRow);
        filterSortGenre = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(104134114, false, ItemRenderer3.SleepTimerRow);
        filterSortRating = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-129836699, false, ItemRenderer3.ReportProblemRow);
        filterSortName = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-207826970, false, ItemRenderer3.DividerRow);
    }
}
