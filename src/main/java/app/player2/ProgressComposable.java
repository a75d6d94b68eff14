/*
 * Draws the held text through L.e2_2.b in white, at the stored font size. It uses fixed weight and
 * letter spacing, fills the available width, and limits the text to two lines. When the composer
 * can skip, it calls skipToGroupEnd instead of drawing.
 */
package app.player2;

import app.home.ColorPalette;

// Full-width text of at most two lines, centered or start-aligned.
public final class ProgressComposable implements kotlin.jvm.functions.Function2 {
    public final long fontSize;
    public final boolean centered;
    public final String text;

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        int intValue = ((Number) startParameter).intValue();
        int centerAlign = 3;
        // When the low two bits of the changed argument are 2 and the composer is skipping,
        // nothing changed, so drawing is skipped.
        if ((intValue & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            long color = ColorPalette.white;
            N0.y_2 fontWeight = N0.y_2.A;
            long letterSpacing = s5.d_2.B0((float) -0.02, 8589934592L);
            long size = this.fontSize;
            s5.d_2.N(size);
            // The line height is 1.08 times the value U0.m_2.c gives for fontSize. The part of
            // fontSize selected by the mask 0xff00000000L is kept and passed to s5.d_2.B0 along
            // with it.
            long lineHeight = s5.d_2.B0(U0.m_2.c(size) * 1.08F, 0xff00000000L & size);
            // Alignment value 3 is used when centered is true, and 5 otherwise.
            int align = !this.centered ? 5 : centerAlign;
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.c_2.e(a0.n_2.s, 1.0F);
            T0.i_2 textAlign = new T0.i_2(align);
            L.e2_2.b(this.text, modifier, color, this.fontSize, null, fontWeight, null, letterSpacing, null, textAlign, lineHeight, 2, false, 2, 0, null, null, composer2, 197040, 3120, 119120);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The argument order is fontSize, text, centered, which differs from the field order.
     */
    public ProgressComposable(long j, String str, boolean z) {
        this.fontSize = j;
        this.centered = z;
        this.text = str;
    }
}
