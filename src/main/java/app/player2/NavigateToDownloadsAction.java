/*
 * Click callback that navigates the held NavController to the "downloads" route each time it is
 * invoked, then returns Unit.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateToDownloadsAction implements Function0 {
    public final androidx.navigation.NavController $navController;

    public NavigateToDownloadsAction(androidx.navigation.NavController navController) {
        this.$navController = navController;
    }

    @Override
    public final Object invoke() {
        this.$navController.navigate("downloads");
        return Unit.INSTANCE;
    }
}
