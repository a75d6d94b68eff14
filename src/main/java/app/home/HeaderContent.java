package app.home;

import app.player.PlayerScreen;
import app.player3.StreamPlayer;
import app.player3.StreamState;

import java.util.List;

/**
 * Fields are typed Object because their meaning depends on mode. In modes 0 and 1 they hold
 * savedList arguments: leading is a List, trailing is f0.n_2, and repository and onClick are
 * A4.c_2. In mode 2 they hold renderStreamScreen arguments.
 */
public final class HeaderContent implements A4.e_2 {
    public final int mode;
    public final Object title;
    public final String subtitle;
    public final int flags;
    public final Object leading;
    public final Object trailing;
    public final Object repository;
    public final Object onClick;
    public final n4.e_2 onLongClick;
    public final int extraFlags;

    /**
     * This constructor always sets mode 2.
     */
    public HeaderContent(StreamPlayer title, String subtitle, int flags, Integer leading, Integer trailing, T2.E_2 repository, StreamState onClick, A4.a_2 onLongClick, int extraFlags) {
        this.mode = 2;
        this.title = title;
        this.subtitle = subtitle;
        this.flags = flags;
        this.leading = leading;
        this.trailing = trailing;
        this.repository = repository;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.extraFlags = extraFlags;
    }

    /**
     * mode must be 0 or 1. Any other value reaches the stream-screen branch, whose casts do not
     * match the types given here.
     */
    public HeaderContent(String subtitle, List leading, f0.n_2 trailing, A4.c_2 repository, String title, A4.c_2 onClick, A4.c_2 onLongClick, int flags, int extraFlags, int mode) {
        this.mode = mode;
        this.subtitle = subtitle;
        this.leading = leading;
        this.trailing = trailing;
        this.repository = repository;
        this.title = title;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.q_2 composer = (O.q_2) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                String str = this.subtitle;
                List list = (List) this.leading;
                f0.n_2 holder = (f0.n_2) this.trailing;
                A4.c_2 content = (A4.c_2) this.repository;
                MovieComposables.savedList(str, list, holder, content, (String) this.title, (A4.c_2) this.onClick, (A4.c_2) this.onLongClick, composer, O.d_2.h0(this.flags | 1), this.extraFlags);
                return n4.y_2.a;
            case 1:
                String str2 = this.subtitle;
                List list2 = (List) this.leading;
                f0.n_2 holder2 = (f0.n_2) this.trailing;
                A4.c_2 content2 = (A4.c_2) this.repository;
                MovieComposables.savedList(str2, list2, holder2, content2, (String) this.title, (A4.c_2) this.onClick, (A4.c_2) this.onLongClick, composer, O.d_2.h0(this.flags | 1), this.extraFlags);
                return n4.y_2.a;
            default:
                // In mode 2, extraFlags rather than flags gets the low bit before h0. flags is
                // passed as a plain argument.
                PlayerScreen.renderStreamScreen((StreamPlayer) this.title, this.subtitle, this.flags, (Integer) this.leading, (Integer) this.trailing, (T2.E_2) this.repository, (StreamState) this.onClick, (A4.a_2) this.onLongClick, composer, O.d_2.h0(this.extraFlags | 1));
                return n4.y_2.a;
        }
    }
}
