/*
 * Re-invokes MovieRows.movieRow with the list and NavController captured at construction, acting
 * as a Function2 that takes a Composer. Both branches make the same call, so mode has no effect on
 * the output.
 */
package app.home;

import java.util.List;

public final class ListItemContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final List items;
    public final androidx.navigation.NavController repository;
    public final int flags;

    public ListItemContent(List items, androidx.navigation.NavController repository, int flags, int mode) {
        this.mode = mode;
        this.items = items;
        this.repository = repository;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                // flags with bit 0 set, passed through updateChangedFlags, becomes movieRow's
                // changed mask.
                MovieRows.movieRow(this.items, this.repository, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                MovieRows.movieRow(this.items, this.repository, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
