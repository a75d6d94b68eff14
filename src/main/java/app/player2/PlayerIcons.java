/*
 * Creates two shared ComposableLambda instances at class load with tracking off: playIcon wraps
 * ItemRenderer3.DownloadedRow and pauseIcon wraps ItemRenderer3.InFileRow.
 */
package app.player2;

public abstract class PlayerIcons {
    public static final androidx.compose.runtime.internal.ComposableLambda playIcon;
    public static final androidx.compose.runtime.internal.ComposableLambda pauseIcon;

    static {
        playIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1503314754, false, ItemRenderer3.DownloadedRow);
        pauseIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1622002489, false, ItemRenderer3.InFileRow);
    }
}
