package app.home;

/**
 * Forwards every stored field to MovieComposables.movieHeader unchanged, in constructor order.
 */
public final class TextFieldContent implements A4.e_2 {
    public final String label;
    public final String hint;
    public final A4.a_2 onChange;
    public final float weight;
    public final Double minValue;
    public final A4.a_2 onSubmit;
    public final a0.q_2 style;
    public final Double maxValue;
    public final String prefix;
    public final String suffix;
    public final A4.a_2 trailing;
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    public TextFieldContent(String label, String hint, A4.a_2 onChange, float weight, Double minValue, A4.a_2 onSubmit, a0.q_2 style, Double maxValue, String prefix, String suffix, A4.a_2 trailing, int flagsA, int flagsB, int flagsC) {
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
        O.q_2 composer = (O.q_2) obj;
        ((Integer) obj2).intValue();
        // Only flagsA gets its low bit set before h0. flagsB goes through h0 as it is, and flagsC
        // is passed raw. Keep this split when adding arguments.
        int h0 = O.d_2.h0(this.flagsA | 1);
        MovieComposables.movieHeader(this.label, this.hint, this.onChange, this.weight, this.minValue, this.onSubmit, this.style, this.maxValue, this.prefix, this.suffix, this.trailing, composer, h0, O.d_2.h0(this.flagsB), this.flagsC);
        return n4.y_2.a;
    }
}
