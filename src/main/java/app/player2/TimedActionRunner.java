/*
 * Re-invokes ComponentsKt.labeledButton with an n0.f_2, a String, a long, a boolean, a Function0,
 * the Composer passed in, changed flags and a mode. All of them were captured at construction
 * except the Composer and the flags. Unit is returned.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TimedActionRunner implements Function2 {
    public final n0.f_2 client;
    public final String deviceId;
    public final long timeout;
    public final boolean enabled;
    public final Function0 onDone;
    public final int flags;
    public final int mode;

    public TimedActionRunner(n0.f_2 client, String deviceId, long timeout, boolean enabled, Function0 onDone, int flags, int mode) {
        this.client = client;
        this.deviceId = deviceId;
        this.timeout = timeout;
        this.enabled = enabled;
        this.onDone = onDone;
        this.flags = flags;
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // A non-Composer first argument, or a null or non-Integer second argument, throws before
        // the call; the Integer's value is unused.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changedObject).intValue();
        // For example, stored flags 8 give 8 | 1 = 9 before updateChangedFlags.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // timeout, enabled and mode pass through unchanged; only flags is altered.
        ComponentsKt.labeledButton(this.client, this.deviceId, this.timeout, this.enabled, this.onDone, composer, updateChangedFlags, this.mode);
        return Unit.INSTANCE;
    }
}
