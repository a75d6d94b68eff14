package app.player2;

/**
 * Single holder created once at class load and shared by every reader.
 */
public abstract class MenuIcons {
    public static final W.a_2 menuIcon;

    static {
        menuIcon = new W.a_2(1786170002, ActionIconContent.bulletSeparatorContent, false);
    }
}
