package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateToDownloadsAction implements Function0 {
    public final T2.E_2 $navController;

    public NavigateToDownloadsAction(T2.E_2 navController) {
        this.$navController = navController;
    }

    @Override
    public final Object invoke() {
        // Navigates by the route string "downloads", which must match the route the screen is
        // registered under.
        T2.E_2.n(this.$navController, "downloads", null, 6);
        return Unit.INSTANCE;
    }
}
