/*
 * Maps each of the fields composableA through composableM to a ComposableLambda built over a
 * content block from ActionIconContent or ItemRenderer3. Eight fields wrap ActionIconContent
 * blocks and five wrap ItemRenderer3 blocks. The letters follow declaration order and say nothing
 * about the wrapped content, so the assignments in the static block are the guide to what each
 * field holds. Every lambda is created with tracking off.
 */
package app.player2;

/**
 * Holds thirteen composable lambdas built once when the class loads, so every reader shares the same
 * objects for the life of the process.
 */
public abstract class IconComposables {
    /**
     * composableA through composableE wrap ActionIconContent's download settings, play, pause,
     * resume and delete blocks, in that order.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda composableA;
    public static final androidx.compose.runtime.internal.ComposableLambda composableB;
    public static final androidx.compose.runtime.internal.ComposableLambda composableC;
    public static final androidx.compose.runtime.internal.ComposableLambda composableD;
    public static final androidx.compose.runtime.internal.ComposableLambda composableE;
    public static final androidx.compose.runtime.internal.ComposableLambda composableF;
    public static final androidx.compose.runtime.internal.ComposableLambda composableG;
    public static final androidx.compose.runtime.internal.ComposableLambda composableH;
    public static final androidx.compose.runtime.internal.ComposableLambda composableI;
    public static final androidx.compose.runtime.internal.ComposableLambda composableJ;
    public static final androidx.compose.runtime.internal.ComposableLambda composableK;
    public static final androidx.compose.runtime.internal.ComposableLambda composableL;
    public static final androidx.compose.runtime.internal.ComposableLambda composableM;

    static {
        // The first read of an ActionIconContent field here triggers that class's static
        // initialization if it has not already run, so its blocks are captured only after that
        // initialization.
        composableA = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(374009032, false, ActionIconContent.downloadSettingsContent);
        composableB = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1439803163, false, ActionIconContent.playButtonContent);
        composableC = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1005580580, false, ActionIconContent.pauseButtonContent);
        composableD = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-303645987, false, ActionIconContent.resumeButtonContent);
        composableE = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(649906492, false, ActionIconContent.deleteButtonContent);
        // composableF is the first field to wrap an ItemRenderer3 block, and that read likewise
        // initializes ItemRenderer3 on first use.
        composableF = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-465052588, false, ItemRenderer3.CancelButton);
        composableG = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1371360473, false, ActionIconContent.redeemKeyContent);
        composableH = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1506644919, false, ActionIconContent.fsDownloadLabelContent);
        // composableI through composableL all come from ItemRenderer3; after them, composableM
        // returns to ActionIconContent.
        composableI = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1936617820, false, ItemRenderer3.RedeemButton);
        composableJ = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1386350925, false, ItemRenderer3.FilesCheckNoteRow);
        composableK = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-2086463736, false, ItemRenderer3.VlcButton);
        composableL = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(705405254, false, ItemRenderer3.PickAnotherButton);
        composableM = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1642438241, false, ActionIconContent.alveNexWarningContent);
    }
}
