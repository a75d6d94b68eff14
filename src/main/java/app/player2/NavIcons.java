package app.player2;

/**
 * Seven holders built once in the static initializer; reading this class first initializes
 * ActionIconContent and ItemRenderer3 if they are not yet initialized.
 */
public abstract class NavIcons {
    public static final W.a_2 topIcon;
    public static final W.a_2 bottomIcon;
    public static final W.a_2 homeIcon;
    public static final W.a_2 listIcon;
    public static final W.a_2 gridIcon;
    public static final W.a_2 castIcon;
    public static final W.a_2 infoIcon;

    static {
        topIcon = new W.a_2(-44448305, ActionIconContent.partyCodeContent, false);
        bottomIcon = new W.a_2(464316998, ActionIconContent.yourNameContent, false);
        homeIcon = new W.a_2(1868356353, ItemRenderer3.ChatRow, false);
        listIcon = new W.a_2(810116224, ItemRenderer3.NoMessagesRow, false);
        gridIcon = new W.a_2(-1091585818, ActionIconContent.messageRoomContent, false);
        castIcon = new W.a_2(-774971070, ActionIconContent.sendButtonContent, false);
        infoIcon = new W.a_2(1610574721, ItemRenderer3.NoMessagesYetRow, false);
    }
}
