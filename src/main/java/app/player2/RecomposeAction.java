package app.player2;

import app.home.HomeViewModel;
import app.home.ProviderScreens;

/* Recomposes one of two screens depending on mode. */
public final class RecomposeAction implements A4.e_2 {
    public final T2.E_2 navController;
    public final HomeViewModel viewModel;
    public final int changedFlags;
    public final int mode;

    /**
     * The parameter names differ from the fields: state is stored as navController, scope as
     * viewModel and flags as changedFlags.
     */
    public RecomposeAction(T2.E_2 state, HomeViewModel scope, int flags, int mode) {
        this.mode = mode;
        this.navController = state;
        this.viewModel = scope;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int mode = this.mode;
        O.q_2 currentComposer = (O.q_2)composer;
        ((Integer)flags).getClass();
        // flags must be a non-null Integer, though its value is unused. Modes 0 and 1 draw
        // renderHomeScreen, and mode 2 and any other value draw ProvidersScreen. Every branch
        // passes changedFlags with bit 0 set, e.g. 2 becomes 3.
        switch (mode) {
            case 0: {
                int updatedFlags = O.d_2.h0(changedFlags | 1);
                ContentScreens.renderHomeScreen(navController, viewModel, currentComposer, updatedFlags);
                return n4.y_2.a;
            }
            case 1: {
                int updatedFlags = O.d_2.h0(changedFlags | 1);
                ContentScreens.renderHomeScreen(navController, viewModel, currentComposer, updatedFlags);
                return n4.y_2.a;
            }
            case 2: {
                int updatedFlags = O.d_2.h0(changedFlags | 1);
                ProviderScreens.ProvidersScreen(navController, viewModel, currentComposer, updatedFlags);
                return n4.y_2.a;
            }
            default: {
                int updatedFlags = O.d_2.h0(changedFlags | 1);
                ProviderScreens.ProvidersScreen(navController, viewModel, currentComposer, updatedFlags);
                return n4.y_2.a;
            }
        }
    }
}
