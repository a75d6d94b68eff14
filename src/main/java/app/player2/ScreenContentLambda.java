package app.player2;

import app.home.DiscoverScreens;
import app.home.MenuComposables;
import app.home.MenuNavigateAction;
import app.home.ProviderScreens;
import app.home.ScreenSections;
import app.home.WatchPartyScreensKt;
import app.search.Helpers;
import app.ui.compose.ListSectionComposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Values 0 to 17 of $switching each render one screen for the nav controller. Any other value
 * renders the Watch History and Wrapped menu rows.
 */
public final class ScreenContentLambda implements Function2 {
    public final androidx.navigation.NavController $navController;
    public final int $switching;

    public ScreenContentLambda(androidx.navigation.NavController navController, int i) {
        this.$switching = i;
        this.$navController = navController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final int mode = this.$switching;
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        // nothing changed and the composer may skip: jump to the end of the group
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final androidx.navigation.NavController navController = this.$navController;
            switch (mode) {
                case 0:
                    ContentScreens.renderHomeScreen(navController, null, composer, 0);
                    break;
                case 1:
                    Helpers.renderScreen(navController, composer, 0);
                    break;
                case 2:
                    BrowseScreenKt.BrowseScreen(navController, composer, 0);
                    break;
                case 3:
                    DownloadScreenKt.DownloadsScreen(navController, composer, 0);
                    break;
                case 4:
                    ListSectionComposable.listSection(navController, composer, 0);
                    break;
                case 5:
                    ListSectionComposable.listSectionHeader(navController, composer, 0);
                    break;
                case 6:
                    ListSectionComposable.listSectionCompact(navController, composer, 0);
                    break;
                case 7:
                    {
                        n0.f_2 icon = s5.l_2.e0();
                        // A new NavigationAction is created only when j reports a change for
                        // navController or the stored value is still androidx.compose.runtime.Composer.Companion.getEmpty(). In every other case
                        // the stored callback is reused.
                        composer.startReplaceGroup(-1920270667);
                        boolean changed = composer.changedInstance(navController);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            remembered = new NavigationAction(navController, 13);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onClick = (Function0) remembered;
                        // Each c0 call in this class is followed by s(false) before the next
                        // composable call. Keep them in pairs.
                        composer.endReplaceGroup();
                        ComponentsKt.posterCard(icon, "TV Remote", null, 0.0F, 0L, false, onClick, composer, 48, 60);
                        break;
                    }
                case 8:
                    ProviderScreens.ProvidersScreen(navController, null, composer, 0);
                    break;
                case 9:
                    ScreenSections.WatchHistoryScreen(navController, composer, 0);
                    break;
                case 10:
                    ScreenSections.WrappedScreen(navController, composer, 0);
                    break;
                case 11:
                    ListSectionComposable.listSectionWithMore(navController, composer, 0);
                    break;
                case 12:
                    ListSectionComposable.listSectionEmpty(navController, composer, 0);
                    break;
                case 13:
                    DiscoverScreens.DiscoverContent(navController, composer, 0);
                    break;
                case 14:
                    DiscoverScreens.ReleaseCalendar(navController, composer, 0);
                    break;
                case 15:
                    DiscoverScreens.LeaksScreen(navController, composer, 0);
                    break;
                case 16:
                    WatchPartyScreensKt.watchPartyScreen(navController, composer, 0);
                    break;
                case 17:
                    ScreenSections.RemindersScreen(navController, composer, 0);
                    break;
                default:
                    {
                        // The two rows use separate c0 keys and separate stored actions.
                        // MenuNavigateAction mode 1 belongs to the history row and mode 0 to the
                        // Wrapped row.
                        composer.startReplaceGroup(991703337);
                        boolean changed = composer.changedInstance(navController);
                        Object remembered = composer.rememberedValue();
                        // The same androidx.compose.runtime.Composer.Companion.getEmpty() value is compared in both lookups below.
                        O.V_2 empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                        if (changed || remembered == empty) {
                            remembered = new MenuNavigateAction(navController, 1);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onHistory = (Function0) remembered;
                        composer.endReplaceGroup();
                        MenuComposables.menuRow("Watch History", onHistory, null, false, composer, 6, 12);
                        composer.startReplaceGroup(991706025);
                        boolean changed1 = composer.changedInstance(navController);
                        Object remembered1 = composer.rememberedValue();
                        if (changed1 || remembered1 == empty) {
                            remembered1 = new MenuNavigateAction(navController, 0);
                            composer.updateRememberedValue(remembered1);
                        }
                        Function0 onWrapped = (Function0) remembered1;
                        composer.endReplaceGroup();
                        MenuComposables.menuRow("Wrapped", onWrapped, null, false, composer, 6, 12);
                        break;
                    }
            }
        }
        return Unit.INSTANCE;
    }
}
