/*
 * Implements A4.e_2 so that, given a composer of type O.q_2 and an Integer, it renders one of four
 * list pieces from three untyped captured objects. Types are not checked at construction; each
 * branch casts first, second and third to what its callee expects, so a mismatch throws
 * ClassCastException only when invoked.
 */
package app.player2;

import app.home.MovieComposables;
import app.party.Title;
import java.util.List;

public final class ListArgAction implements A4.e_2 {

    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;

    public ListArgAction(int changed, int variant, Object first, Object second, Object third) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.q_2 composer = (O.q_2) obj;
        // Unboxed in every branch but never used otherwise; a null here throws
        // NullPointerException.
        Integer number = (Integer) obj2;
        switch (this.variant) {
            case 0: {
                number.intValue();
                // The changed mask has its lowest bit set and goes through O.d_2.h0 before
                // reaching the callee, the same in every branch.
                int changedFlags = O.d_2.h0(this.changed | 1);
                ContentScreens.renderItemCard((Title) this.first, (T2.E_2) this.second, (A4.a_2) this.third, composer, changedFlags);
                return n4.y_2.a;
            }
            case 1: {
                number.intValue();
                int changedFlags = O.d_2.h0(this.changed | 1);
                ContentScreens.renderGenreRow((List) this.first, (T2.E_2) this.second, (A4.a_2) this.third, composer, changedFlags);
                return n4.y_2.a;
            }
            case 2: {
                number.intValue();
                int changedFlags = O.d_2.h0(this.changed | 1);
                MovieComposables.listItemText((String) this.first, (String) this.second, (A4.e_2) this.third, composer, changedFlags);
                return n4.y_2.a;
            }
            // Every variant other than 0, 1 and 2 renders MovieComposables.posterImage.
            default: {
                number.intValue();
                int changedFlags = O.d_2.h0(this.changed | 1);
                MovieComposables.posterImage((String) this.first, (String) this.second, (a0.q_2) this.third, composer, changedFlags);
                return n4.y_2.a;
            }
        }
    }
}
