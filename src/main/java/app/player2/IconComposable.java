package app.player2;

import app.home.IconDefaults;
import app.ui.compose.TextProvider;

// Wraps composable content; kind selects the wrapping applied.
public final class IconComposable implements A4.e_2 {
    public final int kind;
    public final A4.e_2 content;

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        switch (this.kind) {
            case 0:
                O.q_2 composer2 = (O.q_2) composer;
                if ((((Number) startParameter).intValue() & 3) != 2 || !composer2.H()) {
                    O.d_2.a(androidx.compose.foundation.g_2.a.a(NoIndicationFactory.INSTANCE), this.content, composer2, 8);
                } else {
                    composer2.W();
                }
                return n4.y_2.a;
            case 1:
                O.q_2 composer3 = (O.q_2) composer;
                if ((((Number) startParameter).intValue() & 3) != 2 || !composer3.H()) {
                    this.content.invoke(composer3, 0);
                } else {
                    composer3.W();
                }
                return n4.y_2.a;
            default:
                O.q_2 composer4 = (O.q_2) composer;
                if ((((Number) startParameter).intValue() & 3) != 2 || !composer4.H()) {
                    TextProvider.provideTextStyle(new I0.K_2(0L, 0L, null, IconDefaults.defaultIcon, 0L, null, 0, 0L, 16777183), (W.a_2) this.content, composer4, 6);
                } else {
                    composer4.W();
                }
                return n4.y_2.a;
        }
    }

    public IconComposable(W.a_2 composableContent, int i) {
        this.kind = i;
        this.content = composableContent;
    }
}
