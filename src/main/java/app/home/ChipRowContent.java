package app.home;

import androidx.compose.ui.focus.FocusTargetNode$FocusTargetElement;
import app.player3.NavigationLambda;

import java.util.List;

/**
 * Three horizontal rows chosen by mode. Each keeps a RowListContent whose mode is this mode plus
 * one: 0 gives 1, 1 gives 2, and any other mode gives 3.
 */
public final class ChipRowContent implements kotlin.jvm.functions.Function2 {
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
        n4.y_2 unit = kotlin.Unit.INSTANCE;
        O.V_2 empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        androidx.navigation.NavController navController = this.repository;
        List list = this.items;
        // Each branch opens its group with a different c0 key, so each row keeps its own content.
        // Content is rebuilt when list or navController changes, or on the first pass.
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    float edgePadding = MovieComposables.edgePadding;
                    // Only mode 0 adds the focus modifier chain with NavigationLambda(27). The
                    // other modes pass null as the modifier.
                    androidx.compose.ui.Modifier modifier = androidx.compose.ui.focus.a_2.a(androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.f_2.a, q.r_2.u).c(FocusTargetNode$FocusTargetElement.s), new NavigationLambda(27));
                    float horizontalPadding = MovieComposables.edgePadding;
                    // Mode 0 pads 10 on top and bottom with spacing 14. The other modes use 8 and
                    // 12. Horizontal padding is MovieComposables.edgePadding in every mode.
                    v.N_2 paddingValues = new v.N_2(horizontalPadding, 10, horizontalPadding, 10);
                    v.f_2 arrangement = v.i_2.g(14);
                    composer.startReplaceGroup(-1686050669);
                    boolean changed = composer.changedInstance(list) | composer.changedInstance(navController);
                    Object content = composer.rememberedValue();
                    if (changed || content == empty) {
                        content = new RowListContent(list, navController, 1);
                        composer.updateRememberedValue(content);
                    }
                    composer.endReplaceGroup();
                    b1.s_2.f(modifier, null, paddingValues, false, arrangement, null, null, false, (kotlin.jvm.functions.Function1) content, composer, 24960, 234);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    float horizontalPadding2 = MovieComposables.edgePadding;
                    v.N_2 paddingValues2 = new v.N_2(horizontalPadding2, 8, horizontalPadding2, 8);
                    v.f_2 arrangement2 = v.i_2.g(12);
                    composer2.startReplaceGroup(-671482322);
                    boolean changed2 = composer2.changedInstance(list) | composer2.changedInstance(navController);
                    Object content2 = composer2.rememberedValue();
                    if (changed2 || content2 == empty) {
                        content2 = new RowListContent(list, navController, 2);
                        composer2.updateRememberedValue(content2);
                    }
                    composer2.endReplaceGroup();
                    b1.s_2.f(null, null, paddingValues2, false, arrangement2, null, null, false, (kotlin.jvm.functions.Function1) content2, composer2, 24960, 235);
                    return unit;
                }
                composer2.skipToGroupEnd();
                return unit;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    float horizontalPadding3 = MovieComposables.edgePadding;
                    v.N_2 paddingValues3 = new v.N_2(horizontalPadding3, 8, horizontalPadding3, 8);
                    v.f_2 arrangement3 = v.i_2.g(12);
                    composer3.startReplaceGroup(-543466040);
                    boolean changed3 = composer3.changedInstance(list) | composer3.changedInstance(navController);
                    Object content3 = composer3.rememberedValue();
                    if (changed3 || content3 == empty) {
                        content3 = new RowListContent(list, navController, 3);
                        composer3.updateRememberedValue(content3);
                    }
                    composer3.endReplaceGroup();
                    b1.s_2.f(null, null, paddingValues3, false, arrangement3, null, null, false, (kotlin.jvm.functions.Function1) content3, composer3, 24960, 235);
                    return unit;
                }
                composer3.skipToGroupEnd();
                return unit;
        }
    }
}
