/*
 * Re-invokes ComponentsKt.progressBar with a stored double and Modifier, the Composer passed in
 * and changed flags derived from the stored flags, then returns Unit.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValueActionRunner implements Function2 {
    public final double value;
    public final androidx.compose.ui.Modifier deviceRepo;
    public final int flags;

    public ValueActionRunner(double value, androidx.compose.ui.Modifier deviceRepo, int flags) {
        this.value = value;
        this.deviceRepo = deviceRepo;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // The getClass call below throws only if the second argument is null; its value is unused.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changedObject).getClass();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // value is passed unchanged; any range check is up to progressBar.
        ComponentsKt.progressBar(this.value, this.deviceRepo, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
