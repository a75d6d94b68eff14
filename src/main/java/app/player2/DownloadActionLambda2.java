/*
 * Replays one of three composables, downloadRow, settingField or optionChip, with the captured
 * arguments so the runtime can recompose them. Kind picks the target. The generic fields are cast
 * per branch, and changed and defaultMask are forwarded together.
 */
package app.player2;

import app.home.MovieComposables;
import net.alvenex.tv.download.DownloadItem;

// Recomposition lambda; kind selects which composable is called again.
public final class DownloadActionLambda2 implements A4.e_2 {
    public final int kind;
    public final Object first;
    /**
     * Forwarded as downloadRow's and settingField's second argument. For optionChip it goes in
     * fourth, after the modifier.
     */
    public final boolean enabled;
    public final Object second;
    public final Object third;
    public final int changed;
    public final int defaultMask;

    /**
     * The third parameter is declared as n4.e_2, but invoke casts the stored value to A4.a_2 for
     * kind 0 and to A4.c_2 for kind 1. The argument must match what the chosen kind expects.
     */
    public DownloadActionLambda2(Object first, boolean enabled, Object second, n4.e_2 third, int changed, int defaultMask, int kind) {
        this.kind = kind;
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        int flags;
        switch (this.kind) {
            case 0:
                O.q_2 composer3 = (O.q_2) composer;
                ((Integer) startParameter).intValue();
                // bit 1 is added to the stored changed flags before they go through O.d_2.h0.
                // defaultMask is forwarded unchanged, so parameters that used their defaults keep
                // them on recomposition.
                flags = O.d_2.h0(this.changed | 1);
                DownloadScreenKt.downloadRow((DownloadItem) this.first, this.enabled, (A4.a_2) this.second, (A4.a_2) this.third, composer3, flags, this.defaultMask);
                return n4.y_2.a;
            case 1:
                O.q_2 composer4 = (O.q_2) composer;
                ((Integer) startParameter).intValue();
                flags = O.d_2.h0(this.changed | 1);
                ComponentsKt.settingField((String) this.first, this.enabled, (String) this.second, (A4.c_2) this.third, composer4, flags, this.defaultMask);
                return n4.y_2.a;
            // Any kind other than 0 and 1 ends up here, including the kind 2 set by the second
            // constructor.
            default:
                O.q_2 composer5 = (O.q_2) composer;
                ((Integer) startParameter).intValue();
                flags = O.d_2.h0(this.changed | 1);
                MovieComposables.optionChip((String) this.first, (A4.a_2) this.second, (a0.q_2) this.third, this.enabled, composer5, flags, this.defaultMask);
                return n4.y_2.a;
        }
    }

    /**
     * This constructor always sets kind 2, so it is only useful for recomposing optionChip. second
     * holds the click callback and third holds the modifier, matching the casts in the default
     * branch.
     */
    public DownloadActionLambda2(String label, A4.a_2 onClick, a0.q_2 modifier, boolean selected, int changed, int defaultMask) {
        this.kind = 2;
        this.first = label;
        this.second = onClick;
        this.third = modifier;
        this.enabled = selected;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }
}
