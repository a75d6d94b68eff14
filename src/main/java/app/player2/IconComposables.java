package app.player2;

/**
 * Holds thirteen W.a_2 instances built once when the class loads, so every reader shares the same
 * objects for the life of the process.
 */
public abstract class IconComposables {
    public static final W.a_2 composableA;
    public static final W.a_2 composableB;
    public static final W.a_2 composableC;
    public static final W.a_2 composableD;
    public static final W.a_2 composableE;
    public static final W.a_2 composableF;
    public static final W.a_2 composableG;
    public static final W.a_2 composableH;
    public static final W.a_2 composableI;
    public static final W.a_2 composableJ;
    public static final W.a_2 composableK;
    public static final W.a_2 composableL;
    public static final W.a_2 composableM;

    static {
        // Reading ActionIconContent and ItemRenderer3 fields here initializes those classes first;
        // a circular static reference back to this class would store null instead.
        composableA = new W.a_2(374009032, ActionIconContent.downloadSettingsContent, false);
        composableB = new W.a_2(-1439803163, ActionIconContent.playButtonContent, false);
        composableC = new W.a_2(-1005580580, ActionIconContent.pauseButtonContent, false);
        composableD = new W.a_2(-303645987, ActionIconContent.resumeButtonContent, false);
        composableE = new W.a_2(649906492, ActionIconContent.deleteButtonContent, false);
        composableF = new W.a_2(-465052588, ItemRenderer3.CancelButton, false);
        composableG = new W.a_2(1371360473, ActionIconContent.redeemKeyContent, false);
        composableH = new W.a_2(-1506644919, ActionIconContent.downloadLabelContent, false);
        composableI = new W.a_2(-1936617820, ItemRenderer3.RedeemButton, false);
        composableJ = new W.a_2(-1386350925, ItemRenderer3.FilesCheckNoteRow, false);
        composableK = new W.a_2(-2086463736, ItemRenderer3.VlcButton, false);
        composableL = new W.a_2(705405254, ItemRenderer3.PickAnotherButton, false);
        composableM = new W.a_2(1642438241, ActionIconContent.appWarningContent, false);
    }
}
