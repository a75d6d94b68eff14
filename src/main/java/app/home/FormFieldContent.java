/*
 * Re-invokes MovieComposables.titledList with arguments captured at construction, acting as a
 * Function2 that takes a Composer and an int. Both branches of invoke make the same call, so mode
 * does not change the result. The stored flags get bit 0 set and pass through updateChangedFlags
 * to become the changed mask, while extraFlags is passed as is.
 */
package app.home;

import java.util.List;

public final class FormFieldContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final String label;
    public final List items;
    public final androidx.compose.ui.focus.FocusRequester style;
    public final String hint;
    public final kotlin.jvm.functions.Function2 content;
    public final kotlin.jvm.functions.Function1 leading;
    public final kotlin.jvm.functions.Function1 trailing;
    public final int flags;
    public final int extraFlags;

    public FormFieldContent(String label, List items, androidx.compose.ui.focus.FocusRequester style, String hint, kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function1 leading, kotlin.jvm.functions.Function1 trailing, int flags, int extraFlags, int mode) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                // The label, list, focus requester, hint and the three callbacks go to titledList
                // in the order they were captured.
                MovieComposables.titledList(this.label, this.items, this.style, this.hint, this.content, this.leading, this.trailing, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return kotlin.Unit.INSTANCE;
            default:
                MovieComposables.titledList(this.label, this.items, this.style, this.hint, this.content, this.leading, this.trailing, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
