/*
 * Re-invokes one of two ComponentsKt functions with a String, an n0.f_2, a Modifier, a Function0,
 * the Composer passed in, a derived changed-flags value and a mode. Kind 0 calls uppercaseButton
 * and any other kind calls iconRow, with the same argument list. Unit is returned.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenUpdater implements Function2 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final String deviceId;
    public final n0.f_2 client;
    public final androidx.compose.ui.Modifier deviceRepo;
    public final Function0 onDone;
    public final int flags;
    /**
     * Passed unchanged as the last argument, unlike flags, which gets bit 1 set before use.
     */
    public final int mode;

    public ScreenUpdater(String deviceId, n0.f_2 client, androidx.compose.ui.Modifier deviceRepo, Function0 onDone, int flags, int mode, int kind) {
        this.kind = kind;
        this.deviceId = deviceId;
        this.client = client;
        this.deviceRepo = deviceRepo;
        this.onDone = onDone;
        this.flags = flags;
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                // Each branch casts its own arguments, so a bad Composer or a null or non-Integer
                // second argument throws inside whichever branch runs.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                // For example, stored flags 0 give 0 | 1 = 1 before updateChangedFlags.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.uppercaseButton(this.deviceId, this.client, this.deviceRepo, this.onDone, composer, updateChangedFlags, this.mode);
                return Unit.INSTANCE;
            // Every kind other than 0 renders iconRow.
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.iconRow(this.deviceId, this.client, this.deviceRepo, this.onDone, composer2, updateChangedFlags2, this.mode);
                return Unit.INSTANCE;
        }
    }
}
