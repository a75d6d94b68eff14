package app.player2;

/**
 * Holds a single W.a_2 wrapping ActionIconContent.emptyContent.
 */
public abstract class IconStyle {
    public static final W.a_2 emptyIconStyle;

    static {
        emptyIconStyle = new W.a_2(-248886521, ActionIconContent.emptyContent, false);
    }
}
