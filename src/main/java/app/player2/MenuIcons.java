/*
 * Creates one shared ComposableLambda at class load, wrapping
 * ActionIconContent.bulletSeparatorContent with tracking off.
 */
package app.player2;

public abstract class MenuIcons {
    public static final androidx.compose.runtime.internal.ComposableLambda menuIcon;

    static {
        menuIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1786170002, false, ActionIconContent.bulletSeparatorContent);
    }
}
