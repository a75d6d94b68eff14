package app.home;

import java.util.List;

/**
 * Forwards all fields to MovieComposables.titledList, and both modes make the same call. flags
 * gets its low bit set before h0, while extraFlags is passed as it is.
 */
public final class FormFieldContent implements A4.e_2 {
    public final int mode;
    public final String label;
    public final List items;
    public final f0.n_2 style;
    public final String hint;
    public final A4.e_2 content;
    public final A4.c_2 leading;
    public final A4.c_2 trailing;
    public final int flags;
    public final int extraFlags;

    public FormFieldContent(String label, List items, f0.n_2 style, String hint, A4.e_2 content, A4.c_2 leading, A4.c_2 trailing, int flags, int extraFlags, int mode) {
        this.mode = mode;
        this.label = label;
        this.items = items;
        this.style = style;
        this.hint = hint;
        this.content = content;
        this.leading = leading;
        this.trailing = trailing;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.q_2 composer = (O.q_2) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                MovieComposables.titledList(this.label, this.items, this.style, this.hint, this.content, this.leading, this.trailing, composer, O.d_2.h0(this.flags | 1), this.extraFlags);
                return n4.y_2.a;
            default:
                MovieComposables.titledList(this.label, this.items, this.style, this.hint, this.content, this.leading, this.trailing, composer, O.d_2.h0(this.flags | 1), this.extraFlags);
                return n4.y_2.a;
        }
    }
}
