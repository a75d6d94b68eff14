package app.home;

import app.ledger.UserStore;
import app.ui.compose.ListSectionComposable;

/**
 * Maps index 0 to 8 to a fixed preference key. Any other index, negative ones included, falls to
 * "incognito". The boolean goes to togglePreference as given. It is true only for "autoplay" and
 * "historyEnabled", and false for every other key.
 */
public final class PreferenceToggleAction implements A4.a_2 {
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
                return n4.y_2.a;
            case 1:
                ListSectionComposable.togglePreference(this.settings, "historyEnabled", true);
                return n4.y_2.a;
            case 2:
                ListSectionComposable.togglePreference(this.settings, "autoSkipIntros", false);
                return n4.y_2.a;
            case 3:
                ListSectionComposable.togglePreference(this.settings, "autoSkipRecaps", false);
                return n4.y_2.a;
            case 4:
                ListSectionComposable.togglePreference(this.settings, "autoSkipCredits", false);
                return n4.y_2.a;
            case 5:
                ListSectionComposable.togglePreference(this.settings, "subtitlesEnabled", false);
                return n4.y_2.a;
            case 6:
                ListSectionComposable.togglePreference(this.settings, "kidsMode", false);
                return n4.y_2.a;
            case 7:
                ListSectionComposable.togglePreference(this.settings, "cleanMode", false);
                return n4.y_2.a;
            case 8:
                ListSectionComposable.togglePreference(this.settings, "jumpscareWarnings", false);
                return n4.y_2.a;
            default:
                ListSectionComposable.togglePreference(this.settings, "incognito", false);
                return n4.y_2.a;
        }
    }
}
