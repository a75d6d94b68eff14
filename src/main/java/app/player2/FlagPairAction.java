/*
 * When called with a Composer, redraws BrowseScreenKt.FilterButton from the captured label, both
 * flags and the action; the incoming Integer is unboxed and ignored.
 */
package app.player2;

public final class FlagPairAction implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final kotlin.jvm.functions.Function0 action;
    public final int count;
    public final int limit;

    public FlagPairAction(String label, boolean flagOne, boolean flagTwo, kotlin.jvm.functions.Function0 action, int count, int limit) {
        this.label = label;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.action = action;
        this.count = count;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // count serves as the changed mask with its lowest bit forced on, while limit goes through
        // unchanged as FilterButton's last argument.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(count | 1);
        BrowseScreenKt.FilterButton(label, flagOne, flagTwo, action, composer, flags, limit);
        return kotlin.Unit.INSTANCE;
    }
}
