/*
 * Supplies twenty small composable content blocks behind one Function2 class, and each block is a
 * fixed icon or a fixed line of text. The public static instances carry the distinct codes 0 to
 * 19, and invoke(composer, changed) switches on the instance's code to pick what to emit. Callers
 * pass an instance wherever a composable lambda taking a Composer and changed flags is expected.
 * Icons go through JavaComposables.TintedIcon with a content description and usually a tint, and
 * text goes through one of the JavaComposables.TextLine overloads. Every branch returns
 * Unit.INSTANCE, so the result carries no data.
 */
package app.player2;

import androidx.compose.material.icons.Icons;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.home.ColorPalette;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A single class serves every block, and the int in StateMachine is its only state. Two instances
 * with the same code therefore draw the same thing, and the shared constants can be reused across
 * screens.
 */
public final class ActionIconContent implements Function2 {
    /**
     * The codes run from 0 to 19 with no gaps or repeats. Code 19 (emptyContent) has no case of
     * its own, so it falls to the default branch and draws nothing.
     */
    public static final ActionIconContent bulletSeparatorContent = new ActionIconContent(9);
    public static final ActionIconContent clearButtonContent = new ActionIconContent(18);
    public static final ActionIconContent codeTemplateContent = new ActionIconContent(17);
    public static final ActionIconContent deleteButtonContent = new ActionIconContent(5);
    public static final ActionIconContent downloadSettingsContent = new ActionIconContent(0);
    public static final ActionIconContent emptyContent = new ActionIconContent(19);
    public static final ActionIconContent alveNexWarningContent = new ActionIconContent(1);
    public static final ActionIconContent fsDownloadLabelContent = new ActionIconContent(7);
    public static final ActionIconContent listNameContent = new ActionIconContent(8);
    public static final ActionIconContent messageRoomContent = new ActionIconContent(12);
    public static final ActionIconContent partyCodeContent = new ActionIconContent(10);
    public static final ActionIconContent pauseButtonContent = new ActionIconContent(3);
    public static final ActionIconContent playButtonContent = new ActionIconContent(2);
    public static final ActionIconContent redeemKeyContent = new ActionIconContent(6);
    public static final ActionIconContent resumeButtonContent = new ActionIconContent(4);
    public static final ActionIconContent sendButtonContent = new ActionIconContent(13);
    public static final ActionIconContent sixDigitCodeContent = new ActionIconContent(14);
    public static final ActionIconContent syncWarningContent = new ActionIconContent(16);
    public static final ActionIconContent unlinkPhoneContent = new ActionIconContent(15);
    public static final ActionIconContent yourNameContent = new ActionIconContent(11);
    /**
     * Switch key read by invoke and fixed at construction. Codes 0 to 18 each have a case, and any
     * other value behaves like emptyContent.
     */
    public final int StateMachine;

    /**
     * Any int is accepted with no range check. Adding a block needs both a new case in invoke and
     * a new constant carrying an unused code.
     */
    public ActionIconContent(int stateMachine) {
        this.StateMachine = stateMachine;
    }

    /**
     * composerArg must be a Composer and changedArg a Number, or the casts throw
     * ClassCastException. Only the low two bits of changed steer the skip check. The changed value
     * is not passed on, since every drawing call here passes 0 as its own flags.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Cases 0, 2, 3, 4, 5, 13 and 18 draw icons. Cases 1, 6 to 12 and 14 to 17 draw text, and
        // the default branch draws nothing.
        switch (this.StateMachine) {
            case 0:
                // Every case repeats this check before drawing. When the low two bits of changed
                // equal 2 and composer.getSkipping() returns true, W() runs instead of drawing. For example,
                // changed 6 (binary 110) has low bits 2 and can skip, while 7 has low bits 3 and
                // always draws.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    // skipToGroupEnd keeps the content this group emitted on an earlier
                    // composition instead of emitting it again.
                    composer.skipToGroupEnd();
                } else {
                    // Rounded settings icon of the material icons library
                    ImageVector settingsIcon = androidx.compose.material.icons.rounded.SettingsKt.getSettings(Icons.Rounded.INSTANCE);
                    // This icon is drawn in colorSecondary. Play, pause and resume use white, and
                    // delete uses colorError.
                    JavaComposables.TintedIcon(settingsIcon, "Download settings", ColorTokens.colorSecondary, composer, 0);
                }
                return Unit.INSTANCE;
            case 1:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // This uses the shortest TextLine overload, which takes only the text and the
                    // flags. Cases 9 and 16 call overloads that also take a color.
                    JavaComposables.TextLine("Won't play in AlveNex", composer, 0);
                }
                return Unit.INSTANCE;
            case 2:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Play, and pause in the next case, share the white tint and the rounded icon
                    // set. They differ only in the icon and the content description.
                    JavaComposables.TintedIcon(androidx.compose.material.icons.rounded.PlayArrowKt.getPlayArrow(Icons.Rounded.INSTANCE), "Play", ColorPalette.white, composer, 0);
                }
                return Unit.INSTANCE;
            case 3:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The description passed here is the text accessibility services read, so it
                    // must change together with the icon.
                    JavaComposables.TintedIcon(androidx.compose.material.icons.rounded.PauseKt.getPause(Icons.Rounded.INSTANCE), "Pause", ColorPalette.white, composer, 0);
                }
                return Unit.INSTANCE;
            case 4:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Rounded refresh icon of the material icons library
                    ImageVector refreshIcon = androidx.compose.material.icons.rounded.RefreshKt.getRefresh(Icons.Rounded.INSTANCE);
                    // The "Resume" description is paired with the refresh-shaped icon above.
                    JavaComposables.TintedIcon(refreshIcon, "Resume", ColorPalette.white, composer, 0);
                }
                return Unit.INSTANCE;
            case 5:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Rounded delete icon of the material icons library
                    ImageVector deleteIcon = androidx.compose.material.icons.rounded.DeleteKt.getDelete(Icons.Rounded.INSTANCE);
                    // Only the delete icon uses colorError.
                    JavaComposables.TintedIcon(deleteIcon, "Delete", ColorTokens.colorError, composer, 0);
                }
                return Unit.INSTANCE;
            case 6:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Labels in cases 6, 8 and 10 to 15 are literal strings drawn as written, with
                    // no formatting or lookup.
                    JavaComposables.TextLine("Redeem a download key", composer, 0);
                }
                return Unit.INSTANCE;
            case 7:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The text, ellipsis character included, is drawn exactly as written.
                    JavaComposables.TextLine("fs_dl_…", composer, 0);
                }
                return Unit.INSTANCE;
            case 8:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.TextLine("List name", composer, 0);
                }
                return Unit.INSTANCE;
            case 9:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // This is the only TextLine call that takes both a color and the extra
                    // argument 12. The color comes from Compose's Color(int) factory, applied to a
                    // packed int, and the spaces around the dot are part of the drawn text.
                    JavaComposables.TextLine("  •  ", androidx.compose.ui.graphics.ColorKt.Color(1509949439), 12, composer, 0);
                }
                return Unit.INSTANCE;
            case 10:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.TextLine("Party code", composer, 0);
                }
                return Unit.INSTANCE;
            case 11:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.TextLine("Your name", composer, 0);
                }
                return Unit.INSTANCE;
            case 12:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.TextLine("Message the room", composer, 0);
                }
                return Unit.INSTANCE;
            case 13:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Auto-mirrored rounded send icon of the material icons library
                    ImageVector sendIcon = androidx.compose.material.icons.automirrored.rounded.SendKt.getSend(Icons.AutoMirrored.Rounded.INSTANCE);
                    // The AutoMirrored icon set flips the arrow in right-to-left layouts, which
                    // none of the other icons in this class do.
                    JavaComposables.TintedIcon(sendIcon, "Send", ColorPalette.white, composer, 0);
                }
                return Unit.INSTANCE;
            case 14:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.TextLine("6-digit code", composer, 0);
                }
                return Unit.INSTANCE;
            case 15:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The question mark is part of the literal, so this line reads as a prompt
                    // rather than a label.
                    JavaComposables.TextLine("Unlink this phone?", composer, 0);
                }
                return Unit.INSTANCE;
            case 16:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // This is the only long text here, and it is drawn in colorSecondary.
                    JavaComposables.TextLine("Your lists stay on your other devices. This phone stops syncing until you link it again.", ColorTokens.colorSecondary, composer, 0);
                }
                return Unit.INSTANCE;
            case 17:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Four groups of five X characters and a last group of six, joined by hyphens.
                    // The text is drawn as is.
                    JavaComposables.TextLine("XXXXX-XXXXX-XXXXX-XXXXX-XXXXXX", composer, 0);
                }
                return Unit.INSTANCE;
            case 18:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Rounded close icon of the material icons library
                    ImageVector closeIcon = androidx.compose.material.icons.rounded.CloseKt.getClose(Icons.Rounded.INSTANCE);
                    // No tint is passed, unlike the named colors the other icons pass: it takes the content color.
                    JavaComposables.TintedIcon(closeIcon, "Clear", composer, 0);
                }
                return Unit.INSTANCE;
            // Reached by code 19 and by any code outside 0 to 18. It still runs the skip check but
            // emits nothing, so the block stays empty.
            default:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
