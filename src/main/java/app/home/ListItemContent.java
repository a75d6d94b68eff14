package app.home;

import java.util.List;

public final class ListItemContent implements A4.e_2 {
    public final int mode;
    public final List items;
    public final T2.E_2 repository;
    public final int flags;

    public ListItemContent(List items, T2.E_2 repository, int flags, int mode) {
        this.mode = mode;
        this.items = items;
        this.repository = repository;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.q_2 composer = (O.q_2) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                // flags | 1 sets the low bit before h0. The same movieRow call is made whatever
                // mode is.
                MovieRows.movieRow(this.items, this.repository, composer, O.d_2.h0(this.flags | 1));
                return n4.y_2.a;
            default:
                MovieRows.movieRow(this.items, this.repository, composer, O.d_2.h0(this.flags | 1));
                return n4.y_2.a;
        }
    }
}
