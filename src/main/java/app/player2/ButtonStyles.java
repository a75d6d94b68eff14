package app.player2;

/**
 * W.a_2 values for the my-list row and hint, the unlink button, the actions row and three
 * ActionIconContent icons. Each pairs a fixed integer with its content and false.
 */
public abstract class ButtonStyles {
    public static final W.a_2 myListRowContent;
    public static final W.a_2 myListHintContent;
    public static final W.a_2 unlinkButtonContent;
    public static final W.a_2 actionsRowContent;
    public static final W.a_2 unlinkPhoneIconContent;
    public static final W.a_2 syncWarningIconContent;
    public static final W.a_2 codeTemplateIconContent;

    static {
        myListRowContent = new W.a_2(-1436333794, ItemRenderer3.MyListRow, false);
        myListHintContent = new W.a_2(1412852876, ItemRenderer3.MyListHintRow, false);
        unlinkButtonContent = new W.a_2(-486437037, ItemRenderer3.UnlinkButton, false);
        actionsRowContent = new W.a_2(2086527573, ItemRenderer3.ActionsRow, false);
        unlinkPhoneIconContent = new W.a_2(338878042, ActionIconContent.unlinkPhoneContent, false);
        syncWarningIconContent = new W.a_2(1625360347, ActionIconContent.syncWarningContent, false);
        codeTemplateIconContent = new W.a_2(-923448299, ActionIconContent.codeTemplateContent, false);
    }
}
