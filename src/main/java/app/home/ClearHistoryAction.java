package app.home;

/**
 * Mode 0 navigates to "wrapped", and every other mode navigates to "history". Nothing is cleared
 * here.
 */
public final class ClearHistoryAction implements A4.a_2 {
    public final int mode;
    public final T2.E_2 navController;

    public ClearHistoryAction(T2.E_2 navController, int mode) {
        this.mode = mode;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                T2.E_2.n(this.navController, "wrapped", null, 6);
                return n4.y_2.a;
            default:
                T2.E_2.n(this.navController, "history", null, 6);
                return n4.y_2.a;
        }
    }
}
