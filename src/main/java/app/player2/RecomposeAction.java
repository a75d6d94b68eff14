/*
 * Reruns a screen composable with a captured NavController and HomeViewModel when Compose calls
 * invoke with a composer. Modes 0 and 1 render ContentScreens.renderHomeScreen. Mode 2 and every
 * other value render ProviderScreens.ProvidersScreen with an extra trailing 0.
 */
package app.player2;

import app.home.HomeViewModel;
import app.home.ProviderScreens;

/* Recomposes one of two screens depending on mode. */
public final class RecomposeAction implements kotlin.jvm.functions.Function2 {
    public final androidx.navigation.NavController navController;
    public final HomeViewModel viewModel;
    public final int changedFlags;
    public final int mode;

    /**
     * Despite the parameter names, state is stored as the NavController and scope as the
     * HomeViewModel, and flags becomes changedFlags.
     */
    public RecomposeAction(androidx.navigation.NavController state, HomeViewModel scope, int flags, int mode) {
        this.mode = mode;
        this.navController = state;
        this.viewModel = scope;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int mode = this.mode;
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer)composer;
        ((Integer)flags).getClass();
        switch (mode) {
            case 0: {
                // Each branch sets bit 0 of the captured changedFlags and runs the result through
                // updateChangedFlags before the call.
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ContentScreens.renderHomeScreen(navController, viewModel, currentComposer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ContentScreens.renderHomeScreen(navController, viewModel, currentComposer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ProviderScreens.ProvidersScreen(navController, viewModel, currentComposer, updatedFlags, 0);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ProviderScreens.ProvidersScreen(navController, viewModel, currentComposer, updatedFlags, 0);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
