/*
 * Builds seven shared ComposableLambda instances when the class loads, each wrapping a content
 * block from ActionIconContent or ItemRenderer3 with tracking off. Go by the wrapped blocks rather
 * than the field names: topIcon holds partyCodeContent, bottomIcon yourNameContent, homeIcon
 * ChatRow, listIcon NoMessagesRow, gridIcon messageRoomContent, castIcon sendButtonContent and
 * infoIcon NoMessagesYetRow.
 */
package app.player2;

public abstract class NavIcons {
    public static final androidx.compose.runtime.internal.ComposableLambda topIcon;
    public static final androidx.compose.runtime.internal.ComposableLambda bottomIcon;
    public static final androidx.compose.runtime.internal.ComposableLambda homeIcon;
    public static final androidx.compose.runtime.internal.ComposableLambda listIcon;
    public static final androidx.compose.runtime.internal.ComposableLambda gridIcon;
    public static final androidx.compose.runtime.internal.ComposableLambda castIcon;
    public static final androidx.compose.runtime.internal.ComposableLambda infoIcon;

    static {
        topIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-44448305, false, ActionIconContent.partyCodeContent);
        bottomIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(464316998, false, ActionIconContent.yourNameContent);
        homeIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1868356353, false, ItemRenderer3.ChatRow);
        listIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(810116224, false, ItemRenderer3.NoMessagesRow);
        gridIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1091585818, false, ActionIconContent.messageRoomContent);
        castIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-774971070, false, ActionIconContent.sendButtonContent);
        infoIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1610574721, false, ItemRenderer3.NoMessagesYetRow);
    }
}
