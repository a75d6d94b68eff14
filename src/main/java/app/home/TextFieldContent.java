/*
 * Re-invokes MovieComposables.movieHeader with eleven arguments captured at construction plus the
 * caller's Composer. flagsA, with bit 0 set and passed through updateChangedFlags, is the first
 * changed mask. flagsB goes through updateChangedFlags without bit 0 set. flagsC is passed as is.
 */
package app.home;

public final class TextFieldContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final String hint;
    public final kotlin.jvm.functions.Function0 onChange;
    public final float weight;
    /**
     * minValue and maxValue are boxed Doubles, so null can be carried through to movieHeader.
     */
    public final Double minValue;
    public final kotlin.jvm.functions.Function0 onSubmit;
    public final androidx.compose.ui.Modifier style;
    public final Double maxValue;
    public final String prefix;
    public final String suffix;
    public final kotlin.jvm.functions.Function0 trailing;
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    public TextFieldContent(String label, String hint, kotlin.jvm.functions.Function0 onChange, float weight, Double minValue, kotlin.jvm.functions.Function0 onSubmit, androidx.compose.ui.Modifier style, Double maxValue, String prefix, String suffix, kotlin.jvm.functions.Function0 trailing, int flagsA, int flagsB, int flagsC) {
        this.label = label;
        this.hint = hint;
        this.onChange = onChange;
        this.weight = weight;
        this.minValue = minValue;
        this.onSubmit = onSubmit;
        this.style = style;
        this.maxValue = maxValue;
        this.prefix = prefix;
        this.suffix = suffix;
        this.trailing = trailing;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int h0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        MovieComposables.movieHeader(this.label, this.hint, this.onChange, this.weight, this.minValue, this.onSubmit, this.style, this.maxValue, this.prefix, this.suffix, this.trailing, composer, h0, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flagsB), this.flagsC);
        return kotlin.Unit.INSTANCE;
    }
}
