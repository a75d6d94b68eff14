package app.player2;

/**
 * Process-wide flags. Both flows start as FALSE, and counter starts at 0.
 */
public abstract class SharedFlags {
    public static int counter;
    public static final O4.T_2 loadingFlow;
    public static final O4.T_2 busyFlow;

    static {
        Boolean initial = Boolean.FALSE;
        loadingFlow = O4.F_2.b(initial);
        busyFlow = O4.F_2.b(initial);
    }
}
