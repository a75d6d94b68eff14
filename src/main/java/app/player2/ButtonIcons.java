package app.player2;

/**
 * Created once when the class loads; every reader gets the same two instances.
 */
public abstract class ButtonIcons {
    public static final W.a_2 backIcon;
    public static final W.a_2 closeIcon;

    static {
        backIcon = new W.a_2(991140496, ActionIconContent.listNameContent, false);
        closeIcon = new W.a_2(-547297516, ItemRenderer3.CreateButton, false);
    }
}
