/*
 * Builds one Compose composable lambda in the static initializer, so every use reads the same
 * shared instance instead of creating a new one.
 */
package app.player2;

/**
 * Holds a single composable lambda wrapping ActionIconContent.clearButtonContent.
 */
public abstract class ButtonStyle {
    public static final androidx.compose.runtime.internal.ComposableLambda clearButtonStyle;

    static {
        clearButtonStyle = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1382692624, false, ActionIconContent.clearButtonContent);
    }
}
