/*
 * Re-invokes DownloadScreenKt.LabelText with a stored String, two longs, the Composer passed in
 * and changed flags derived from the stored flags, then returns Unit.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimedPairAction implements Function2 {
    public final String name;
    public final long timeoutMillis;
    public final long delayMillis;
    public final int flags;

    /**
     * Parameters run flags, the two longs, then name, the reverse of how LabelText receives them.
     */
    public TimedPairAction(int flags, long timeoutMillis, long delayMillis, String name) {
        this.name = name;
        this.timeoutMillis = timeoutMillis;
        this.delayMillis = delayMillis;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changedObject).intValue();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // The two longs go in field order: timeoutMillis, then delayMillis.
        DownloadScreenKt.LabelText(this.name, this.timeoutMillis, this.delayMillis, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
