/*
 * Holds the arguments of one titledCarousel call and replays that call when invoked with a
 * composer and flags, so the carousel can be run again with the same inputs. Both switch branches
 * make the identical call, so mode does not change what happens. The composer argument must be an
 * O.q_2 and flags an Integer, or the casts throw.
 */
package app.player2;

import java.util.List;

public final class FilterListAction implements A4.e_2 {
    public final String title;
    public final List items;
    public final String subtitle;
    public final A4.a_2 onAction;
    public final String actionLabel;
    public final List secondaryItems;
    public final int maxItems;
    public final A4.c_2 onItemClick;
    public final A4.c_2 onItemLongClick;
    public final int changedFlags;
    public final int mask;
    public final int mode;

    /**
     * The arguments arrive in the same order titledCarousel takes them, apart from mode, which is
     * stored but not passed on.
     */
    public FilterListAction(String title, List items, String subtitle, A4.a_2 onAction,
                       String actionLabel, List secondaryItems, int maxItems,
                       A4.c_2 onItemClick, A4.c_2 onItemLongClick,
                       int changedFlags, int mask, int mode) {
        this.mode = mode;
        this.title = title;
        this.items = items;
        this.subtitle = subtitle;
        this.onAction = onAction;
        this.actionLabel = actionLabel;
        this.secondaryItems = secondaryItems;
        this.maxItems = maxItems;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.changedFlags = changedFlags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (mode) {
            case 0: {
                O.q_2 currentComposer = (O.q_2)composer;
                ((Integer)flags).intValue();
                // The stored changedFlags get bit 0 set and go through O.d_2.h0. That result, not
                // the flags argument, reaches titledCarousel, while mask passes through unchanged.
                int updatedFlags = O.d_2.h0(changedFlags | 1);
                ComponentsKt.titledCarousel(title, items, subtitle, onAction, actionLabel, secondaryItems, maxItems, onItemClick, onItemLongClick, currentComposer, updatedFlags, mask);
                return n4.y_2.a;
            }
            default: {
                O.q_2 currentComposer = (O.q_2)composer;
                ((Integer)flags).intValue();
                int updatedFlags = O.d_2.h0(changedFlags | 1);
                ComponentsKt.titledCarousel(title, items, subtitle, onAction, actionLabel, secondaryItems, maxItems, onItemClick, onItemLongClick, currentComposer, updatedFlags, mask);
                return n4.y_2.a;
            }
        }
    }
}
