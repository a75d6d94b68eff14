/*
 * Builds one Compose composable lambda once, in the static initializer, so all callers share the
 * same untracked instance under a fixed key.
 */
package app.player2;

/**
 * Holds a single composable lambda wrapping ActionIconContent.emptyContent.
 */
public abstract class IconStyle {
    public static final androidx.compose.runtime.internal.ComposableLambda emptyIconStyle;

    static {
        emptyIconStyle = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-248886521, false, ActionIconContent.emptyContent);
    }
}
