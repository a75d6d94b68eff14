/*
 * Implements A4.e_2 so that, given a composer of type O.q_2, it picks one of several screen pieces
 * by variant and renders it with a changed mask derived from the captured value. The second
 * argument is unboxed as an Integer and otherwise unused. Every branch returns n4.y_2.a.
 */
package app.player2;

import app.home.ScreenSections;
import app.home.UpdateDialogKt;
import app.home.WatchPartyScreensKt;
import app.ui.compose.ListSectionComposable;
import app.widgets.Helpers;

public final class IntCommandAction implements A4.e_2 {
    public final int variant;
    /**
     * Caller's changed mask; every branch passes O.d_2.h0 of this value with its lowest bit set,
     * never the raw value.
     */
    public final int changed;

    public IntCommandAction(int changed, int variant) {
        this.variant = variant;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.q_2 composer = (O.q_2) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                ComponentsKt.placeholderGrid(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
            case 1:
                ComponentsKt.loadingPlaceholder(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
            case 2:
                ScreenSections.DiscordSection(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
            case 3:
                WatchPartyScreensKt.joinScreen(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
            case 4:
                ListSectionComposable.renderListHeader(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
            case 5:
                ListSectionComposable.renderListFooter(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
            case 6:
                Helpers.renderDivider(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
            case 7:
                Helpers.renderEmptyState(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
            // Variants 8 and 9, and every value outside 0 through 9 (negatives included), render
            // UpdateDialogKt.UpdateDialog, so only 0 through 7 select distinct pieces.
            case 8:
                UpdateDialogKt.UpdateDialog(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
            case 9:
                UpdateDialogKt.UpdateDialog(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
            default:
                UpdateDialogKt.UpdateDialog(O.d_2.h0(this.changed | 1), composer);
                return n4.y_2.a;
        }
    }
}
