/*
 * Given a composer of type O.q_2, renders a section header, an action row or a title row from
 * captured values, chosen by variant, and passes the caller's defaults mask through unchanged.
 * first and second are untyped and cast per branch, so they must match the chosen variant.
 */
package app.player2;

import app.home.DiscoverScreens;
import java.util.List;

public final class MultiStepAction implements A4.e_2 {

    public final int variant;
    public final Object first;
    public final Object second;
    public final A4.a_2 action;
    public final int changed;
    public final int defaults;

    public MultiStepAction(Object first, Object second, A4.a_2 action, int changed, int defaults, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes variant 1 and types the arguments for actionRow; the general constructor can also set
     * variant 1, but then second must already be an A4.e_2.
     */
    public MultiStepAction(String first, A4.a_2 action, A4.e_2 second, int changed, int defaults) {
        this.variant = 1;
        this.first = first;
        this.action = action;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0: {
                O.q_2 composer = (O.q_2) obj;
                ((Integer) obj2).intValue();
                // Each branch sets the lowest bit of changed before O.d_2.h0 and ignores the
                // incoming Integer apart from unboxing it.
                int changedFlags = O.d_2.h0(this.changed | 1);
                ComponentsKt.sectionHeader((String) this.first, (String) this.second, this.action, composer, changedFlags, this.defaults);
                return n4.y_2.a;
            }
            case 1: {
                O.q_2 composer = (O.q_2) obj;
                ((Integer) obj2).intValue();
                int changedFlags = O.d_2.h0(this.changed | 1);
                ComponentsKt.actionRow((String) this.first, this.action, (A4.e_2) this.second, composer, changedFlags, this.defaults);
                return n4.y_2.a;
            }
            // Any variant besides 0 and 1 treats first as a List and second as a T2.E_2 for
            // DiscoverScreens.TitleRow.
            default: {
                O.q_2 composer = (O.q_2) obj;
                ((Integer) obj2).intValue();
                int changedFlags = O.d_2.h0(this.changed | 1);
                DiscoverScreens.TitleRow((List) this.first, (T2.E_2) this.second, this.action, composer, changedFlags, this.defaults);
                return n4.y_2.a;
            }
        }
    }
}
