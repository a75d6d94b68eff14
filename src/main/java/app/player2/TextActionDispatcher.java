/*
 * Re-invokes one of seven single-text composables with a stored String, the Composer passed in and
 * changed flags derived from the stored flags. Kind picks the target. Kinds 0 and 1 go to the
 * join-party and remote input screens, kinds 2 and 3 to list section and list item text, and kinds
 * 4 and 5 to MovieComposables' caption and section title. All other kinds go to
 * ScreenSections.SectionTitle. Unit is returned.
 */
package app.player2;

import app.home.MovieComposables;
import app.home.ScreenSections;
import app.layout.ListItemComposable;
import app.ui.compose.ListSectionComposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextActionDispatcher implements Function2 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final String text;
    public final int flags;

    /**
     * Parameter order is flags, kind, text, which differs from the field order.
     */
    public TextActionDispatcher(int flags, int kind, String text) {
        this.kind = kind;
        this.text = text;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        // A non-Composer first argument, or a null or non-Integer second argument, throws before
        // the switch; the Integer's value is unused.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            case 0:
                // For example, stored flags 2 give 2 | 1 = 3 before updateChangedFlags; every
                // branch does the same.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                WatchPartyScreens.JoinPartyScreen(this.text, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                RemoteComposables.InputScreen(this.text, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ListSectionComposable.renderSectionText(this.text, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ListItemComposable.renderListItemText(this.text, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // This is MovieComposables.captionText, not the two-argument
                // ComponentsKt.captionText.
                MovieComposables.captionText(this.text, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MovieComposables.sectionTitle(this.text, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            // Kind 6 and any value outside 0 to 5 render ScreenSections.SectionTitle.
            default:
                int updateChangedFlags7 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenSections.SectionTitle(this.text, composer, updateChangedFlags7);
                return Unit.INSTANCE;
        }
    }
}
