/*
 * Calls one of four functions, chosen by kind, with one stored Function0, the object passed in
 * cast to O.q_2, and a flags value passed through O.d_2.h0. Each branch returns Unit. Kind 0 goes
 * to DownloadScreenKt.ShowBottomSheet, and kinds 1 and 2 go to ListSectionComposable's section and
 * header functions. All other kinds go to its footer function.
 */
package app.player2;

import app.ui.compose.ListSectionComposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModeDispatcher implements Function2 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final Function0 onDone;
    public final int flags;

    public ModeDispatcher(Function0 onDone, int flags, int kind) {
        this.kind = kind;
        this.onDone = onDone;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        // The cast throws if the caller hands in anything other than O.q_2; the Integer that
        // follows is unboxed and ignored.
        O.q_2 composer = (O.q_2) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            case 0:
                // The stored flags always get bit 1 set first, for example 4 becomes 5, before
                // going through O.d_2.h0.
                int updateChangedFlags = O.d_2.h0(this.flags | 1);
                DownloadScreenKt.ShowBottomSheet(this.onDone, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = O.d_2.h0(this.flags | 1);
                ListSectionComposable.renderListSection(this.onDone, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = O.d_2.h0(this.flags | 1);
                ListSectionComposable.renderListHeader(this.onDone, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            // Kind 3 and any value outside 0 to 2 render the footer.
            default:
                int updateChangedFlags4 = O.d_2.h0(this.flags | 1);
                ListSectionComposable.renderListFooter(this.onDone, composer, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
