package app.player2;

/**
 * Opens the stored route when one is set. A null route makes invoke do nothing. Both caseIndex
 * branches behave the same.
 */
public final class NavigateIfMessage implements A4.a_2 {
    public final String message;
    public final T2.E_2 navigator;
    public final int caseIndex;

    public NavigateIfMessage(String route, T2.E_2 navController, int i) {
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
                        T2.E_2.n(this.navigator, route, null, 6);
                    }
                    return n4.y_2.a;
                }
            default:
                {
                    String route = this.message;
                    if (route != null) {
                        T2.E_2.n(this.navigator, route, null, 6);
                    }
                    return n4.y_2.a;
                }
        }
    }
}
