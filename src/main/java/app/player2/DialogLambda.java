/*
 * Re-invokes one of two composables with the arguments captured when it was built, so the runtime
 * can recompose that call. Kind 0 targets DownloadScreenKt.downloadDialog, and every other kind
 * targets BrowseScreenKt.optionList. The generic first, second, third and callback fields are cast
 * to each target's parameter types at call time.
 */
package app.player2;

import java.util.List;

import net.alvenex.tv.download.DownloadItem;

// Recomposition lambda; kind selects which composable is called again.
public final class DialogLambda implements A4.e_2 {
    /**
     * The constructor's last argument becomes kind. The three Object fields must hold the types
     * the chosen branch casts to, otherwise invoke throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final n4.e_2 callback;
    public final int changed;

    public DialogLambda(Object obj, Object obj2, Object obj3, n4.e_2 callback, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.callback = callback;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        A4.c_2 onSelect;
        int i;
        switch (this.kind) {
            case 0:
                O.q_2 composer2 = (O.q_2) composer;
                ((Integer) startParameter).intValue();
                // The stored changed value has bit 1 set before it goes through O.d_2.h0, and the
                // result is passed as the target's changed argument.
                i = O.d_2.h0(this.changed | 1);
                DownloadScreenKt.downloadDialog((DownloadItem) this.first, (A4.a_2) this.second, (A4.a_2) this.third, (A4.a_2) this.callback, composer2, i);
                return n4.y_2.a;
            default:
                O.q_2 composer3 = (O.q_2) composer;
                ((Integer) startParameter).getClass();
                int flags = O.d_2.h0(this.changed | 1);
                // For non-zero kinds, the callback field is treated as a selection handler. For
                // kind 0 it is cast to A4.a_2 and passed as downloadDialog's fourth argument.
                onSelect = (A4.c_2) this.callback;
                // first is cast to both List and p4.b_2, so the stored object has to satisfy both
                // casts.
                BrowseScreenKt.optionList((p4.b_2) (List) this.first, (String) this.second, (a0.q_2) this.third, onSelect, composer3, flags);
                return n4.y_2.a;
        }
    }
}
