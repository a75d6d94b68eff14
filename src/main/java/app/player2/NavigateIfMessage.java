/*
 * A no-argument action that navigates to the stored route if one was given and does nothing when
 * it is null. Both caseIndex branches run the same code, so the index does not change the result.
 */
package app.player2;

public final class NavigateIfMessage implements kotlin.jvm.functions.Function0 {
    /**
     * Holds the string passed as the constructor's route argument.
     */
    public final String message;
    public final androidx.navigation.NavController navigator;
    public final int caseIndex;

    public NavigateIfMessage(String route, androidx.navigation.NavController navController, int i) {
        this.caseIndex = i;
        this.message = route;
        this.navigator = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                {
                    String route = this.message;
                    if (route != null) {
                        this.navigator.navigate(route);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    String route = this.message;
                    if (route != null) {
                        this.navigator.navigate(route);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
