package app.player2;

/**
 * Colour constants, computed once when the class loads and each assigned exactly once.
 */
public abstract class ColorTokens {
    public static final long colorPrimary;
    public static final long colorSecondary;
    public static final long colorSurface;
    public static final long colorOnSurface;
    public static final long colorError;
    public static final long colorOutlineVariant;
    public static final long colorScrim;
    public static final long colorGreen;
    public static final long colorAmber;
    public static final long colorSurfaceBright;
    public static final long colorGold;
    public static final long colorBorder;
    public static final long colorDivider;
    public static final long colorSubtle;
    public static final long colorBadge;
    public static final long colorTrack;
    public static final long colorRing;
    public static final long colorPanel;
    public static final long colorPanelAlt;
    public static final long colorMuted;
    public static final long colorHighlight;

    static {
        // Every literal passed to e exceeds Integer.MAX_VALUE (2147483647), e.g. 4278519821, and
        // so needs the L suffix. Every literal passed to c fits in an int, e.g. 774060622.
        colorPrimary = h0.N_2.e(4278519821L);
        colorSecondary = h0.N_2.e(4278784025L);
        colorSurface = h0.N_2.e(4278519563L);
        colorOnSurface = h0.N_2.c(774060622);
        // Result is not stored
        h0.N_2.e(4278585614L);
        colorError = h0.N_2.e(3087798552L);
        colorOutlineVariant = h0.N_2.e(3088325412L);
        colorScrim = h0.N_2.e(4060811287L);
        colorGreen = h0.N_2.e(4278915095L);
        colorAmber = h0.N_2.c(567798015);
        colorSurfaceBright = h0.N_2.c(1038217215);
        colorGold = h0.N_2.e(3860075030L);
        colorBorder = h0.N_2.c(536870911);
        colorDivider = h0.N_2.c(452984831);
        colorSubtle = h0.N_2.e(3507096076L);
        colorBadge = h0.N_2.c(956301311);
        // Result is not stored
        h0.N_2.c(251658239);
        colorTrack = h0.N_2.e(3690987519L);
        colorRing = h0.N_2.e(2835349503L);
        colorPanel = h0.N_2.e(4294296856L);
        colorPanelAlt = h0.N_2.e(4293211946L);
        colorMuted = h0.N_2.e(3256624175L);
        colorHighlight = h0.N_2.e(3003451405L);
    }
}
