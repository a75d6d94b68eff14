/*
 * Renders a horizontally scrolling LazyRow of the given list, with the padding, spacing and item
 * content chosen by mode. invoke receives the Composer and a changed mask. It either skips, or
 * builds a RowListContent item lambda, caches it in the composition and hands it to LazyRow. The
 * cached lambda is rebuilt only when the list or NavController instance changes, and both are read
 * from fields once per call. Mode 0 and mode 1 each have their own layout, and any other value
 * takes the default branch.
 */
package app.home;

import app.player2.JavaComposables;
import app.player3.NavigationLambda;

import java.util.List;

public final class ChipRowContent implements kotlin.jvm.functions.Function2 {
    /**
     * Picks the branch in invoke: 0, 1, or anything else for the default branch. It is final, so
     * each instance always renders the same layout.
     */
    public final int mode;
    public final List items;
    public final androidx.navigation.NavController repository;

    public ChipRowContent(List items, androidx.navigation.NavController repository, int mode) {
        this.mode = mode;
        this.items = items;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Sentinel that rememberedValue returns while nothing has been stored in the slot yet. The
        // branches below compare against it by identity.
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        androidx.navigation.NavController navController = this.repository;
        List list = this.items;
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Work is skipped only when the low two bits of the mask equal 2 and the composer
                // reports it may skip; in every other case the row is emitted. The second argument
                // must be a Number, or the cast throws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    float edgePadding = MovieComposables.getEdgePadding();
                    // Only mode 0 gives the row a modifier: a focus group whose focus properties
                    // come from the NavigationLambda.
                    androidx.compose.ui.Modifier modifier = androidx.compose.ui.focus.FocusPropertiesKt.focusProperties(androidx.compose.foundation.FocusableKt.focusGroup(androidx.compose.ui.Modifier.Companion), (kotlin.jvm.functions.Function1) new NavigationLambda(27));
                    float horizontalPadding = MovieComposables.getEdgePadding();
                    // The same edge padding goes on the left and right, with 10 on the top and
                    // bottom, in the units JavaComposables.paddingValues uses.
                    androidx.compose.foundation.layout.PaddingValues paddingValues = JavaComposables.paddingValues(horizontalPadding, 10, horizontalPadding, 10);
                    androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical arrangement = JavaComposables.spacedBy(14);
                    composer.startReplaceGroup(-1686050669);
                    // The non-short-circuit | makes changedInstance run for both inputs on every
                    // pass, so each one is recorded in its slot even when the first already
                    // reports a change.
                    boolean changed = composer.changedInstance(list) | composer.changedInstance(navController);
                    Object content = composer.rememberedValue();
                    // The lambda is rebuilt on the first composition (empty slot) or when either
                    // instance differs from last time. changedInstance compares by identity, so a
                    // new List object with the same contents still causes a rebuild.
                    if (changed || content == empty) {
                        content = new RowListContent(list, navController, 1);
                        composer.updateRememberedValue(content);
                    }
                    composer.endReplaceGroup();
                    // The cached lambda becomes the LazyRow content. The two trailing integer
                    // masks are passed unchanged.
                    androidx.compose.foundation.lazy.LazyDslKt.LazyRow(modifier, null, paddingValues, false, arrangement, null, null, false, (kotlin.jvm.functions.Function1) content, composer, 24960, 234);
                    return unit;
                }
                // On the skipped path the composer keeps this group's previous output.
                composer.skipToGroupEnd();
                return unit;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    float horizontalPadding2 = MovieComposables.getEdgePadding();
                    // Mode 1 and the default branch share this padding of 8 and spacing of 12, and
                    // differ only in group key and RowListContent mode.
                    androidx.compose.foundation.layout.PaddingValues paddingValues2 = JavaComposables.paddingValues(horizontalPadding2, 8, horizontalPadding2, 8);
                    androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical arrangement2 = JavaComposables.spacedBy(12);
                    // Each branch uses its own replace-group key, so the lambda remembered for one
                    // mode does not share a slot with another mode's.
                    composer2.startReplaceGroup(-671482322);
                    boolean changed2 = composer2.changedInstance(list) | composer2.changedInstance(navController);
                    Object content2 = composer2.rememberedValue();
                    if (changed2 || content2 == empty) {
                        content2 = new RowListContent(list, navController, 2);
                        composer2.updateRememberedValue(content2);
                    }
                    composer2.endReplaceGroup();
                    androidx.compose.foundation.lazy.LazyDslKt.LazyRow(null, null, paddingValues2, false, arrangement2, null, null, false, (kotlin.jvm.functions.Function1) content2, composer2, 24960, 235);
                    return unit;
                }
                composer2.skipToGroupEnd();
                return unit;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    float horizontalPadding3 = MovieComposables.getEdgePadding();
                    androidx.compose.foundation.layout.PaddingValues paddingValues3 = JavaComposables.paddingValues(horizontalPadding3, 8, horizontalPadding3, 8);
                    androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical arrangement3 = JavaComposables.spacedBy(12);
                    composer3.startReplaceGroup(-543466040);
                    boolean changed3 = composer3.changedInstance(list) | composer3.changedInstance(navController);
                    Object content3 = composer3.rememberedValue();
                    if (changed3 || content3 == empty) {
                        // The default branch builds RowListContent mode 3, so any mode other than
                        // 0 or 1 (for example 5) ends up here.
                        content3 = new RowListContent(list, navController, 3);
                        composer3.updateRememberedValue(content3);
                    }
                    composer3.endReplaceGroup();
                    androidx.compose.foundation.lazy.LazyDslKt.LazyRow(null, null, paddingValues3, false, arrangement3, null, null, false, (kotlin.jvm.functions.Function1) content3, composer3, 24960, 235);
                    return unit;
                }
                composer3.skipToGroupEnd();
                return unit;
        }
    }
}
