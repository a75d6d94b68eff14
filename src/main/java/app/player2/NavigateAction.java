/*
 * A no-argument navigation action whose caseIndex picks one fixed step on the held NavController.
 * That step is either a pop of the back stack or navigation to one of the routes home, remote,
 * party, downloads, list or history. Many indices share a step: for example 1, 2, 3 and 6 all pop,
 * while 0, 11, 12, 19 and any unlisted index go home. Each call performs exactly one navigation
 * step and returns Unit.
 */
package app.player2;

public final class NavigateAction implements kotlin.jvm.functions.Function0 {
    public final androidx.navigation.NavController navigator;
    /**
     * Indices 0 to 27 are matched explicitly; any other value, including negatives, falls to the
     * default branch, which navigates home.
     */
    public final int caseIndex;

    public NavigateAction(androidx.navigation.NavController navController, int i) {
        this.caseIndex = i;
        this.navigator = navController;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.navigation.NavController navController = this.navigator;
        switch (this.caseIndex) {
            case 0:
                navController.navigate("home");
                return unit;
            case 1:
                // popBackStack returns whether anything was popped, but that result is discarded
                // here and in every other pop case, so the caller learns nothing when the stack is
                // empty.
                navController.popBackStack();
                return unit;
            case 2:
                navController.popBackStack();
                return unit;
            case 3:
                navController.popBackStack();
                return unit;
            case 4:
                {
                    // Unlike the other route cases, 4 and 5 navigate with a NavActionHandler
                    // options block.
                    navController.navigate("remote", (kotlin.jvm.functions.Function1) new NavActionHandler(6));
                    return unit;
                }
            case 5:
                {
                    navController.navigate("party", (kotlin.jvm.functions.Function1) new NavActionHandler(5));
                    return unit;
                }
            case 6:
                navController.popBackStack();
                return unit;
            case 7:
                navController.popBackStack();
                return unit;
            case 8:
                // Cases 8 and 24 both open downloads, and cases 21 and 25 both open history.
                navController.navigate("downloads");
                return unit;
            case 9:
                navController.navigate("list");
                return unit;
            case 10:
                navController.popBackStack();
                return unit;
            case 11:
                navController.navigate("home");
                return unit;
            case 12:
                navController.navigate("home");
                return unit;
            case 13:
                {
                    // Cases 13 and 20 reach the remote route without the options block that case 4
                    // supplies.
                    navController.navigate("remote");
                    return unit;
                }
            case 14:
                navController.popBackStack();
                return unit;
            case 15:
                navController.popBackStack();
                return unit;
            case 16:
                navController.popBackStack();
                return unit;
            case 17:
                navController.popBackStack();
                return unit;
            case 18:
                navController.popBackStack();
                return unit;
            case 19:
                navController.navigate("home");
                return unit;
            case 20:
                {
                    navController.navigate("remote");
                    return unit;
                }
            case 21:
                navController.navigate("history");
                return unit;
            case 22:
                navController.popBackStack();
                return unit;
            case 23:
                navController.popBackStack();
                return unit;
            case 24:
                navController.navigate("downloads");
                return unit;
            case 25:
                navController.navigate("history");
                return unit;
            case 26:
                navController.popBackStack();
                return unit;
            case 27:
                navController.popBackStack();
                return unit;
            default:
                navController.navigate("home");
                return unit;
        }
    }
}
