/*
 * Navigates the held NavController to one of two routes when invoked: mode 0 goes to "wrapped",
 * and every other mode goes to "history". It returns Unit and keeps no state beyond its two
 * fields.
 */
package app.home;

public final class ClearHistoryAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final androidx.navigation.NavController navController;

    public ClearHistoryAction(androidx.navigation.NavController navController, int mode) {
        this.mode = mode;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.navController.navigate("wrapped");
                return kotlin.Unit.INSTANCE;
            default:
                this.navController.navigate("history");
                return kotlin.Unit.INSTANCE;
        }
    }
}
