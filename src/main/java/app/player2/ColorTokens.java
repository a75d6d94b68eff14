/*
 * Defines the palette as Compose Color values computed once in the static initializer, so every
 * screen reads the same constants. Literals that fit in a signed int go through the Color(Int)
 * overload. Larger ones carry an L suffix and go through Color(Long). Both overloads take an ARGB
 * value.
 */
package app.player2;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorTokens {
    /**
     * The fields are long because Compose's Color value class is represented on the JVM by its
     * packed long.
     */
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
        colorPrimary = ColorKt.Color(4278519821L);
        colorSecondary = ColorKt.Color(4278784025L);
        colorSurface = ColorKt.Color(4278519563L);
        colorOnSurface = ColorKt.Color(774060622);
        // Result is not stored
        ColorKt.Color(4278585614L);
        colorError = ColorKt.Color(3087798552L);
        colorOutlineVariant = ColorKt.Color(3088325412L);
        colorScrim = ColorKt.Color(4060811287L);
        colorGreen = ColorKt.Color(4278915095L);
        // If one of these int literals is changed to a value above Integer.MAX_VALUE, it needs an
        // L suffix, or it will not compile.
        colorAmber = ColorKt.Color(567798015);
        colorSurfaceBright = ColorKt.Color(1038217215);
        colorGold = ColorKt.Color(3860075030L);
        colorBorder = ColorKt.Color(536870911);
        colorDivider = ColorKt.Color(452984831);
        colorSubtle = ColorKt.Color(3507096076L);
        colorBadge = ColorKt.Color(956301311);
        // Result is not stored
        ColorKt.Color(251658239);
        colorTrack = ColorKt.Color(3690987519L);
        colorRing = ColorKt.Color(2835349503L);
        colorPanel = ColorKt.Color(4294296856L);
        colorPanelAlt = ColorKt.Color(4293211946L);
        colorMuted = ColorKt.Color(3256624175L);
        // This is the last assignment. A new token needs both a field declaration and an
        // assignment here, because a final static must be set exactly once.
        colorHighlight = ColorKt.Color(3003451405L);
    }
}
