/*
 * Toggles one named preference in a UserStore through ListSectionComposable.togglePreference, with
 * the key and a boolean chosen by index. Indices 0 and 1 pass true, and indices 2 to 8 pass false.
 * Any other index (for example 9 or -1) toggles "incognito" with false. What the boolean means is
 * decided by togglePreference.
 */
package app.home;

import app.ledger.UserStore;
import app.ui.compose.ListSectionComposable;

public final class PreferenceToggleAction implements kotlin.jvm.functions.Function0 {
    /**
     * Final, so each instance always toggles the same key.
     */
    public final int index;
    public final UserStore settings;

    public PreferenceToggleAction(UserStore settings, int index) {
        this.index = index;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ListSectionComposable.togglePreference(this.settings, "autoplay", true);
                return kotlin.Unit.INSTANCE;
            case 1:
                ListSectionComposable.togglePreference(this.settings, "historyEnabled", true);
                return kotlin.Unit.INSTANCE;
            case 2:
                ListSectionComposable.togglePreference(this.settings, "autoSkipIntros", false);
                return kotlin.Unit.INSTANCE;
            case 3:
                ListSectionComposable.togglePreference(this.settings, "autoSkipRecaps", false);
                return kotlin.Unit.INSTANCE;
            case 4:
                ListSectionComposable.togglePreference(this.settings, "autoSkipCredits", false);
                return kotlin.Unit.INSTANCE;
            case 5:
                ListSectionComposable.togglePreference(this.settings, "subtitlesEnabled", false);
                return kotlin.Unit.INSTANCE;
            case 6:
                ListSectionComposable.togglePreference(this.settings, "kidsMode", false);
                return kotlin.Unit.INSTANCE;
            case 7:
                ListSectionComposable.togglePreference(this.settings, "cleanMode", false);
                return kotlin.Unit.INSTANCE;
            case 8:
                ListSectionComposable.togglePreference(this.settings, "jumpscareWarnings", false);
                return kotlin.Unit.INSTANCE;
            default:
                ListSectionComposable.togglePreference(this.settings, "incognito", false);
                return kotlin.Unit.INSTANCE;
        }
    }
}
