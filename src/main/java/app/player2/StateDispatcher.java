/*
 * Re-invokes one of two composables with a stored Modifier and Function0, the Composer passed in
 * and changed flags derived from the stored flags. Kinds 0 to 2 call
 * WatchPartyScreens.WatchPartyButton. Kind 3 and every other value call
 * RemoteComposables.ConnectedHeader. Each call ends with a literal 0 rather than a stored mode.
 * Unit is returned.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateDispatcher implements Function2 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final androidx.compose.ui.Modifier deviceRepo;
    public final Function0 onDone;
    public final int flags;

    /**
     * Parameters come in the order flags, kind, onDone, deviceRepo, which differs from the field
     * order, so callers must follow this signature.
     */
    public StateDispatcher(int flags, int kind, Function0 onDone, androidx.compose.ui.Modifier deviceRepo) {
        this.kind = kind;
        this.deviceRepo = deviceRepo;
        this.onDone = onDone;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        // A non-Composer first argument throws here; the getClass call after it throws only if the
        // second argument is null, and its value is unused.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changedObject).getClass();
        switch (kind) {
            // Kinds 0, 1 and 2 make the identical WatchPartyButton call.
            case 0:
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The trailing 0 is fixed here; no instance can pass another value.
                WatchPartyScreens.WatchPartyButton(this.deviceRepo, this.onDone, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                WatchPartyScreens.WatchPartyButton(this.deviceRepo, this.onDone, composer, updateChangedFlags2, 0);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                WatchPartyScreens.WatchPartyButton(this.deviceRepo, this.onDone, composer, updateChangedFlags3, 0);
                return Unit.INSTANCE;
            // Kind 3 and the default make the same ConnectedHeader call, so any kind above 2 or
            // below 0 gives this output.
            case 3:
                int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                RemoteComposables.ConnectedHeader(this.deviceRepo, this.onDone, composer, updateChangedFlags4, 0);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                RemoteComposables.ConnectedHeader(this.deviceRepo, this.onDone, composer, updateChangedFlags5, 0);
                return Unit.INSTANCE;
        }
    }
}
