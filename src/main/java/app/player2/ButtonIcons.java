/*
 * Builds two shared ComposableLambda instances when the class first loads, each wrapping an
 * existing content block with tracking off, so every caller reuses the same object.
 */
package app.player2;

public abstract class ButtonIcons {
    public static final androidx.compose.runtime.internal.ComposableLambda backIcon;
    public static final androidx.compose.runtime.internal.ComposableLambda closeIcon;

    static {
        backIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(991140496, false, ActionIconContent.listNameContent);
        closeIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-547297516, false, ItemRenderer3.CreateButton);
    }
}
