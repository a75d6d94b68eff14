/*
 * Creates seven Compose composable lambdas once, when the class is first initialized, and exposes
 * them as constants so screens reuse the same instances across recompositions. Four take their
 * bodies from ItemRenderer3 and three from ActionIconContent. Nothing here renders them; each call
 * only binds a body to its key.
 */
package app.player2;

/**
 * Composable lambdas for the my-list row and hint, the unlink button, the actions row and three
 * ActionIconContent icons. Each pairs a fixed integer with its content and false.
 */
public abstract class ButtonStyles {
    public static final androidx.compose.runtime.internal.ComposableLambda myListRowContent;
    public static final androidx.compose.runtime.internal.ComposableLambda myListHintContent;
    public static final androidx.compose.runtime.internal.ComposableLambda unlinkButtonContent;
    public static final androidx.compose.runtime.internal.ComposableLambda actionsRowContent;
    public static final androidx.compose.runtime.internal.ComposableLambda unlinkPhoneIconContent;
    public static final androidx.compose.runtime.internal.ComposableLambda syncWarningIconContent;
    public static final androidx.compose.runtime.internal.ComposableLambda codeTemplateIconContent;

    static {
        // The integer is the key Compose uses to tell these lambdas apart, so each constant keeps
        // its own distinct value; false creates each lambda untracked.
        myListRowContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1436333794, false, ItemRenderer3.MyListRow);
        myListHintContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1412852876, false, ItemRenderer3.MyListHintRow);
        unlinkButtonContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-486437037, false, ItemRenderer3.UnlinkButton);
        // The body bound here is ItemRenderer3.DefaultCancelButton, so callers that want that
        // button read this field.
        actionsRowContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(2086527573, false, ItemRenderer3.DefaultCancelButton);
        // The last three constants take ActionIconContent bodies instead of ItemRenderer3 ones.
        unlinkPhoneIconContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(338878042, false, ActionIconContent.unlinkPhoneContent);
        syncWarningIconContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1625360347, false, ActionIconContent.syncWarningContent);
        codeTemplateIconContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-923448299, false, ActionIconContent.codeTemplateContent);
    }
}
