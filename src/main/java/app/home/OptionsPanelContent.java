package app.home;

import androidx.compose.foundation.layout.FillElement;

import java.util.List;

/**
 * Draws the options list. padding and the other inputs are captured in a HomeListBuilder kept
 * across recompositions.
 */
public final class OptionsPanelContent implements A4.e_2 {
    public final O.Y0_2 titleState;
    public final A4.c_2 onSelect;
    public final O.Y0_2 subtitleState;
    public final T2.E_2 repository;
    public final O.Y0_2 selectedState;
    public final List items;
    public final float padding;

    public OptionsPanelContent(float padding, A4.c_2 onSelect, O.b0_2 titleState, O.b0_2 subtitleState, O.b0_2 selectedState, T2.E_2 repository, List items) {
        this.titleState = titleState;
        this.onSelect = onSelect;
        this.subtitleState = subtitleState;
        this.repository = repository;
        this.selectedState = selectedState;
        this.items = items;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.q_2 composer = (O.q_2) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.H()) {
            FillElement fill = androidx.compose.foundation.layout.c_2.c;
            // Only the fourth value is non-zero, giving the content 48 of padding at that edge.
            v.N_2 contentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, 0.0f, 0.0f, 48, 7);
            composer.c0(1873662560);
            // padding is not among the checked inputs. A new padding with all other inputs
            // unchanged keeps the old HomeListBuilder.
            boolean changedTitle = composer.h(this.titleState) | composer.h(this.onSelect);
            O.Y0_2 composeState = this.subtitleState;
            boolean changedSubtitle = composer.h(composeState);
            boolean changedRepository = composer.j(this.repository);
            O.Y0_2 composeState2 = this.selectedState;
            boolean changedSelected = composer.h(composeState2);
            boolean changedItems = composer.j(this.items);
            Object content = composer.R();
            if (changedTitle | changedSubtitle | changedRepository | changedSelected | changedItems || content == O.m_2.a) {
                // The states are stored as O.Y0_2 but cast back to O.b0_2, the type the
                // constructor took.
                content = new HomeListBuilder(this.padding, this.onSelect, (O.b0_2) this.titleState, (O.b0_2) composeState, (O.b0_2) composeState2, this.repository, this.items);
                composer.m0(content);
            }
            composer.s(false);
            b1.s_2.e(fill, null, contentPadding, false, null, null, null, false, (A4.c_2) content, composer, 390, 250);
        } else {
            composer.W();
        }
        return n4.y_2.a;
    }
}
