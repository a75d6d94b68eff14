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
    public final T2.E_2 $navController;
    public final int $switching;

    public ScreenContentLambda(T2.E_2 navController, int i) {
        this.$switching = i;
        this.$navController = navController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final int mode = this.$switching;
        final O.q_2 composer = (O.q_2) p1;
        // nothing changed and the composer may skip: jump to the end of the group
        if ((((Number) p2).intValue() & 3) == 2 && composer.H()) {
            composer.W();
        } else {
            final T2.E_2 navController = this.$navController;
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
                        // navController or the stored value is still O.m_2.a. In every other case
                        // the stored callback is reused.
                        composer.c0(-1920270667);
                        boolean changed = composer.j(navController);
                        Object remembered = composer.R();
                        if (changed || remembered == O.m_2.a) {
                            remembered = new NavigationAction(navController, 13);
                            composer.m0(remembered);
                        }
                        Function0 onClick = (Function0) remembered;
                        // Each c0 call in this class is followed by s(false) before the next
                        // composable call. Keep them in pairs.
                        composer.s(false);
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
                        composer.c0(991703337);
                        boolean changed = composer.j(navController);
                        Object remembered = composer.R();
                        // The same O.m_2.a value is compared in both lookups below.
                        O.V_2 empty = O.m_2.a;
                        if (changed || remembered == empty) {
                            remembered = new MenuNavigateAction(navController, 1);
                            composer.m0(remembered);
                        }
                        Function0 onHistory = (Function0) remembered;
                        composer.s(false);
                        MenuComposables.menuRow("Watch History", onHistory, null, false, composer, 6, 12);
                        composer.c0(991706025);
                        boolean changed1 = composer.j(navController);
                        Object remembered1 = composer.R();
                        if (changed1 || remembered1 == empty) {
                            remembered1 = new MenuNavigateAction(navController, 0);
                            composer.m0(remembered1);
                        }
                        Function0 onWrapped = (Function0) remembered1;
                        composer.s(false);
                        MenuComposables.menuRow("Wrapped", onWrapped, null, false, composer, 6, 12);
                        break;
                    }
            }
        }
        return Unit.INSTANCE;
    }
}
