package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Both kinds forward the same values: kind 0 reaches uppercaseButton and any other kind reaches
 * iconRow.
 */
public final class ScreenUpdater implements Function2 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final String deviceId;
    public final n0.f_2 client;
    public final a0.q_2 deviceRepo;
    public final Function0 onDone;
    public final int flags;
    public final int mode;

    public ScreenUpdater(String deviceId, n0.f_2 client, a0.q_2 deviceRepo, Function0 onDone, int flags, int mode, int kind) {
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
                O.q_2 composer = (O.q_2) composerObject;
                ((Integer) changedObject).intValue();
                // Bit 0 of flags is set, so 2 becomes 3. mode is passed unchanged after the
                // computed flags.
                int updateChangedFlags = O.d_2.h0(this.flags | 1);
                ComponentsKt.uppercaseButton(this.deviceId, this.client, this.deviceRepo, this.onDone, composer, updateChangedFlags, this.mode);
                return Unit.INSTANCE;
            default:
                O.q_2 composer2 = (O.q_2) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags2 = O.d_2.h0(this.flags | 1);
                ComponentsKt.iconRow(this.deviceId, this.client, this.deviceRepo, this.onDone, composer2, updateChangedFlags2, this.mode);
                return Unit.INSTANCE;
        }
    }
}
