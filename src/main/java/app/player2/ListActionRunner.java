/*
 * Re-invokes ComponentsKt.continueWatchingRow with a list and two Function1 callbacks captured at
 * construction, plus the Composer passed in. Both kinds make the same call. The changed flags come
 * from the stored flags with bit 1 set, and Unit is returned.
 */
package app.player2;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListActionRunner implements Function2 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final List list;
    /**
     * Passed to continueWatchingRow in order, first then second, so swapping them at construction
     * swaps their roles there.
     */
    public final kotlin.jvm.functions.Function1 first;
    public final kotlin.jvm.functions.Function1 second;
    public final int flags;

    public ListActionRunner(List list, kotlin.jvm.functions.Function1 first, kotlin.jvm.functions.Function1 second, int flags, int kind) {
        this.kind = kind;
        this.list = list;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        // A non-Composer first argument, or a second argument that is not a non-null Integer,
        // throws before the switch; the Integer's value is never used.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            // Case 0 and the default are identical; kind only matters for which instance was
            // built, not for the output.
            case 0:
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.continueWatchingRow(this.list, this.first, this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.continueWatchingRow(this.list, this.first, this.second, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
