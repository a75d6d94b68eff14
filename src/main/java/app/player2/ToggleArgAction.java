package app.player2;

import app.home.WatchPartyScreensKt;

/**
 * Variant 0 draws RemoteComposables.ActionButton with an n0.f_2 content and an A4.a_2 extra;
 * variant 1 draws WatchPartyScreensKt.textField with an A4.c_2 content and a String extra.
 */
public final class ToggleArgAction implements A4.e_2 {

    public final int variant;
    public final Object content;
    public final String text;
    public final Object extra;
    public final float size;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public ToggleArgAction(n0.f_2 content, String text, float size, boolean enabled, A4.a_2 extra, int changed, int defaults) {
        this.variant = 0;
        this.content = content;
        this.text = text;
        this.size = size;
        this.enabled = enabled;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Parameter order differs from the first constructor; content and extra change types, and
     * variant is fixed to 1 rather than passed in.
     */
    public ToggleArgAction(String text, A4.c_2 content, String extra, float size, boolean enabled, int changed, int defaults) {
        this.variant = 1;
        this.text = text;
        this.content = content;
        this.extra = extra;
        this.size = size;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 must be a non-null Integer; its value is unboxed and dropped.
        switch (this.variant) {
            case 0: {
                O.q_2 composer = (O.q_2) obj;
                ((Integer) obj2).intValue();
                int changedFlags = O.d_2.h0(this.changed | 1);
                RemoteComposables.ActionButton((n0.f_2) this.content, this.text, this.size, this.enabled, (A4.a_2) this.extra, composer, changedFlags, this.defaults);
                return n4.y_2.a;
            }
            default: {
                O.q_2 composer = (O.q_2) obj;
                ((Integer) obj2).intValue();
                int changedFlags = O.d_2.h0(this.changed | 1);
                WatchPartyScreensKt.textField(this.text, (A4.c_2) this.content, (String) this.extra, this.size, this.enabled, composer, changedFlags, this.defaults);
                return n4.y_2.a;
            }
        }
    }
}
