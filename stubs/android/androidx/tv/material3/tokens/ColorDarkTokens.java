// Stands in for androidx.tv:tv-material3 (not published on Maven Central): the dark colour tokens
// the app's theme reads, with Material 3's baseline dark values, as packed Color longs.
package androidx.tv.material3.tokens;

import static androidx.compose.ui.graphics.ColorKt.Color;

/**
 * A public Java class with static long fields; in tv-material3 the dark tokens are an internal
 * Kotlin object whose tokens are Color properties.
 */
public final class ColorDarkTokens {
    public static final long Error = Color(0xFFF2B8B5L);
    public static final long ErrorContainer = Color(0xFF8C1D18L);
    public static final long InverseOnSurface = Color(0xFF313033L);
    public static final long InversePrimary = Color(0xFF6750A4L);
    public static final long InverseSurface = Color(0xFFE6E1E5L);
    public static final long OnError = Color(0xFF601410L);
    public static final long OnErrorContainer = Color(0xFFF9DEDCL);
    public static final long OnPrimaryContainer = Color(0xFFEADDFFL);
    public static final long OnSecondary = Color(0xFF332D41L);
    public static final long OnSecondaryContainer = Color(0xFFE8DEF8L);
    public static final long OnTertiary = Color(0xFF492532L);
    public static final long OnTertiaryContainer = Color(0xFFFFD8E4L);
    public static final long OutlineVariant = Color(0xFF49454FL);
    public static final long PrimaryContainer = Color(0xFF4F378BL);
    public static final long Scrim = Color(0xFF000000L);
    public static final long SecondaryContainer = Color(0xFF4A4458L);
    public static final long Tertiary = Color(0xFFEFB8C8L);
    public static final long TertiaryContainer = Color(0xFF633B48L);

    private ColorDarkTokens() {}
}
