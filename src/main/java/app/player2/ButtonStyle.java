package app.player2;

/**
 * Holds a single W.a_2 wrapping ActionIconContent.clearButtonContent.
 */
public abstract class ButtonStyle {
    public static final W.a_2 clearButtonStyle;

    static {
        clearButtonStyle = new W.a_2(-1382692624, ActionIconContent.clearButtonContent, false);
    }
}
