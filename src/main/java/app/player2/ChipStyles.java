package app.player2;

/**
 * Three W.a_2 values: two wrap ItemRenderer3 rows and one wraps ActionIconContent.chipIconContent.
 */
public abstract class ChipStyles {
    public static final W.a_2 chipStyleA;
    public static final W.a_2 chipStyleB;
    public static final W.a_2 chipStyleC;

    static {
        chipStyleA = new W.a_2(832843489, ItemRenderer3.TvControlNoteRow, false);
        chipStyleB = new W.a_2(-708985137, ActionIconContent.chipIconContent, false);
        chipStyleC = new W.a_2(813031180, ItemRenderer3.RoomMessagesNoteRow, false);
    }
}
