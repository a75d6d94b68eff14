/*
 * Re-invokes one of two ComponentsKt row composables with three text-like values, a Function0, the
 * Composer passed in, changed flags and a mode. Kind 0 calls headlineRow and any other kind calls
 * labeledDetail. They take deviceRepo and name in different positions. Unit is returned.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The constructor used fixes kind: the one taking an androidx.compose.ui.Modifier sets 0, and the one taking a String
 * sets 1. deviceRepo is typed Object so it can hold either.
 */
public final class TextCallRunner implements Function2 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final String deviceId;
    /**
     * Holds a Modifier for kind 0 and a String for kind 1; each branch casts it back.
     */
    public final Object deviceRepo;
    public final String name;
    public final Function0 onDone;
    public final int flags;
    /**
     * Passed unchanged as the last argument of both calls.
     */
    public final int mode;

    public TextCallRunner(String deviceId, androidx.compose.ui.Modifier deviceRepo, String name, Function0 onDone, int flags, int mode) {
        this.kind = 0;
        this.deviceId = deviceId;
        this.deviceRepo = deviceRepo;
        this.name = name;
        this.onDone = onDone;
        this.flags = flags;
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The Modifier cast succeeds because only the kind-0 constructor, which takes a
                // Modifier, reaches this branch.
                ComponentsKt.headlineRow(this.deviceId, (androidx.compose.ui.Modifier) this.deviceRepo, this.name, this.onDone, composer, updateChangedFlags, this.mode);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Argument order is deviceId, name, deviceRepo here, while headlineRow gets
                // deviceId, deviceRepo, name.
                ComponentsKt.labeledDetail(this.deviceId, this.name, (String) this.deviceRepo, this.onDone, composer2, updateChangedFlags2, this.mode);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes name before deviceRepo, the reverse of the kind-0 constructor.
     */
    public TextCallRunner(String deviceId, String name, String deviceRepo, Function0 onDone, int flags, int mode) {
        this.kind = 1;
        this.deviceId = deviceId;
        this.name = name;
        this.deviceRepo = deviceRepo;
        this.onDone = onDone;
        this.flags = flags;
        this.mode = mode;
    }
}
