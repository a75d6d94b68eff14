/*
 * Composable content used for navigation destinations. Modes 0 to 17, except 7, each render one
 * screen for the held NavController, while mode 7 and the default render buttons instead. When the
 * flags report no change and the composer allows skipping, nothing is drawn. Button callbacks are
 * stored in the composition with rememberedValue and updateRememberedValue, so a new callback is
 * built only when the NavController instance changes, and each lookup sits inside its own replace
 * group.
 */
package app.player2;

import app.home.DiscoverScreens;
import app.home.MovieComposables;
import app.home.ProviderScreens;
import app.home.ScreenSections;
import app.home.WatchPartyScreensKt;
import app.search.Helpers;
import app.ui.compose.ListSectionComposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final androidx.navigation.NavController $navController;
    public final int $switching;

    public ScreenContentLambda(androidx.navigation.NavController navController, int i) {
        this.$switching = i;
        this.$navController = navController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Modes 1 and 11, 4 and 12, and 6 and 9 call the same screen functions, so either number
        // of each pair yields the same content.
        final int mode = this.$switching;
        // The first argument is the Composer and the second the boxed changed flags from the
        // caller.
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        // nothing changed and the composer may skip: jump to the end of the group
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            // When skipping, the previously composed content stays in place and the mode switch
            // below is never evaluated.
            composer.skipToGroupEnd();
        } else {
            final androidx.navigation.NavController navController = this.$navController;
            switch (mode) {
                case 0:
                    // Every screen call here passes 0 as its flags argument, and the home screen
                    // also receives null for its second parameter.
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
                    ScreenSections.WatchHistoryScreen(navController, composer, 0);
                    break;
                case 7:
                    {
                        // A new NavigateAction is created only when changedInstance reports a change for
                        // navController or the stored value is still androidx.compose.runtime.Composer.Companion.getEmpty(). In every other case
                        // the stored callback is reused.
                        composer.startReplaceGroup(-1920270667);
                        boolean changed = composer.changedInstance(navController);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            remembered = new NavigateAction(navController, 13);
                            composer.updateRememberedValue(remembered);
                        }
                        // The cast holds because this group's slot is only ever filled with a
                        // NavigateAction.
                        Function0 onClick = (Function0) remembered;
                        // Each startReplaceGroup call in this class is followed by endReplaceGroup before
                        // the next composable call. Keep them in pairs.
                        composer.endReplaceGroup();
                        // The button gets the remembered callback, so recompositions with the same
                        // NavController hand it the same instance.
                        MovieComposables.labeledButton("TV Remote", onClick, null, false, null, null, composer, 48, 60);
                        break;
                    }
                case 8:
                    // ProvidersScreen takes one more trailing argument, 2, than the other screens
                    // receive.
                    ProviderScreens.ProvidersScreen(navController, null, composer, 0, 2);
                    break;
                case 9:
                    ScreenSections.WatchHistoryScreen(navController, composer, 0);
                    break;
                case 10:
                    ScreenSections.WrappedScreen(navController, composer, 0);
                    break;
                case 11:
                    Helpers.renderScreen(navController, composer, 0);
                    break;
                case 12:
                    ListSectionComposable.listSection(navController, composer, 0);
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
                    WatchPartyScreensKt.WatchPartyScreen(navController, composer, 0);
                    break;
                case 17:
                    ScreenSections.RemindersScreen(navController, composer, 0);
                    break;
                default:
                    {
                        // The two rows use separate group keys and separate stored actions: the
                        // history row opens "history", the Wrapped row "wrapped".
                        composer.startReplaceGroup(991703337);
                        boolean changed = composer.changedInstance(navController);
                        Object remembered = composer.rememberedValue();
                        // The same androidx.compose.runtime.Composer.Companion.getEmpty() value is compared in both lookups below.
                        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                        if (changed || remembered == empty) {
                            remembered = new NavigateAction(navController, 21);
                            composer.updateRememberedValue(remembered);
                        }
                        // Reusing the stored callback avoids building a new NavigateAction on
                        // every recomposition while the NavController stays the same.
                        Function0 onHistory = (Function0) remembered;
                        composer.endReplaceGroup();
                        MovieComposables.labeledButton("Watch History", onHistory, null, false, null, null, composer, 6, 60);
                        // The second row gets its own group key, so its remembered callback is
                        // tracked separately from the history row's.
                        composer.startReplaceGroup(991706025);
                        boolean changed1 = composer.changedInstance(navController);
                        Object remembered1 = composer.rememberedValue();
                        if (changed1 || remembered1 == empty) {
                            // Unlike the history row, the Wrapped callback is an inline lambda
                            // that captures navController, not a NavigateAction.
                            remembered1 = (Function0) () -> { navController.navigate("wrapped"); return Unit.INSTANCE; };
                            composer.updateRememberedValue(remembered1);
                        }
                        Function0 onWrapped = (Function0) remembered1;
                        composer.endReplaceGroup();
                        MovieComposables.labeledButton("Wrapped", onWrapped, null, false, null, null, composer, 6, 60);
                        break;
                    }
            }
        }
        return Unit.INSTANCE;
    }
}
