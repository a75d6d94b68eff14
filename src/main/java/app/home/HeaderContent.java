/*
 * Replays one of two composables with arguments captured at construction:
 * MovieComposables.savedList for modes 0 and 1, or PlayerScreen.renderStreamScreen for mode 2. The
 * constructor used fixes which argument set is held. The StreamPlayer constructor always sets mode
 * 2, and the other constructor takes mode from its caller. invoke casts each field back to the
 * type its target expects, so the second constructor must be given mode 0 or 1 for those casts to
 * hold.
 */
package app.home;

import app.player.PlayerScreen;
import app.player3.StreamPlayer;
import app.player3.LoadState;

import java.util.List;

/**
 * Fields are typed Object because their meaning depends on mode. In modes 0 and 1 they hold
 * savedList arguments: leading is a List, trailing is androidx.compose.ui.focus.FocusRequester, and repository and onClick are
 * kotlin.jvm.functions.Function1. In mode 2 they hold renderStreamScreen arguments.
 */
public final class HeaderContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final Object title;
    public final String subtitle;
    /**
     * In modes 0 and 1 this is the base of savedList's changed mask. In mode 2 it is passed to
     * renderStreamScreen as an ordinary int argument.
     */
    public final int flags;
    public final Object leading;
    public final Object trailing;
    public final Object repository;
    public final Object onClick;
    /**
     * Typed as kotlin.Function so it can hold either the Function1 of modes 0 and 1 or the
     * Function0 of mode 2.
     */
    public final kotlin.Function onLongClick;
    public final int extraFlags;

    public HeaderContent(StreamPlayer title, String subtitle, int flags, Integer leading, Integer trailing, androidx.navigation.NavController repository, LoadState onClick, kotlin.jvm.functions.Function0 onLongClick, int extraFlags) {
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
     * Parameter order differs from field order: subtitle comes first and title fifth. Here title
     * is a String, which modes 0 and 1 pass as savedList's fifth argument.
     */
    public HeaderContent(String subtitle, List leading, androidx.compose.ui.focus.FocusRequester trailing, kotlin.jvm.functions.Function1 repository, String title, kotlin.jvm.functions.Function1 onClick, kotlin.jvm.functions.Function1 onLongClick, int flags, int extraFlags, int mode) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                String str = this.subtitle;
                List list = (List) this.leading;
                androidx.compose.ui.focus.FocusRequester holder = (androidx.compose.ui.focus.FocusRequester) this.trailing;
                kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) this.repository;
                MovieComposables.savedList(str, list, holder, content, (String) this.title, (kotlin.jvm.functions.Function1) this.onClick, (kotlin.jvm.functions.Function1) this.onLongClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return kotlin.Unit.INSTANCE;
            // Identical to case 0, so both savedList modes produce the same call.
            case 1:
                String str2 = this.subtitle;
                List list2 = (List) this.leading;
                androidx.compose.ui.focus.FocusRequester holder2 = (androidx.compose.ui.focus.FocusRequester) this.trailing;
                kotlin.jvm.functions.Function1 content2 = (kotlin.jvm.functions.Function1) this.repository;
                MovieComposables.savedList(str2, list2, holder2, content2, (String) this.title, (kotlin.jvm.functions.Function1) this.onClick, (kotlin.jvm.functions.Function1) this.onLongClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return kotlin.Unit.INSTANCE;
            default:
                // In mode 2, extraFlags with bit 0 set goes through updateChangedFlags and becomes
                // the changed mask, and no extra mask follows it.
                PlayerScreen.renderStreamScreen((StreamPlayer) this.title, this.subtitle, this.flags, (Integer) this.leading, (Integer) this.trailing, (androidx.navigation.NavController) this.repository, (LoadState) this.onClick, (kotlin.jvm.functions.Function0) this.onLongClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.extraFlags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
