/*
 * Builds three Compose composable lambdas once at class initialization and exposes them as shared
 * constants. Each call binds a fixed key and untracked mode to a body defined elsewhere.
 */
package app.player2;

/**
 * Three composable lambdas: two wrap ItemRenderer3 rows and one wraps ActionIconContent.chipIconContent.
 */
public abstract class ChipStyles {
    public static final androidx.compose.runtime.internal.ComposableLambda chipStyleA;
    public static final androidx.compose.runtime.internal.ComposableLambda chipStyleB;
    public static final androidx.compose.runtime.internal.ComposableLambda chipStyleC;

    static {
        // Each key differs from the other two, so Compose keeps the three lambdas apart.
        chipStyleA = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(832843489, false, ItemRenderer3.TvControlNoteRow);
        chipStyleB = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-708985137, false, ActionIconContent.chipIconContent);
        chipStyleC = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(813031180, false, ItemRenderer3.RoomMessagesNoteRow);
    }
}
