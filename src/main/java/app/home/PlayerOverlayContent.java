package app.home;

import androidx.compose.foundation.layout.FillElement;
import app.ledger.SavedItem;
import app.ledger.UserStore;
import app.party.Title;
import app.party.TitleDetail;

/**
 * Draws the overlay as a lazy list. The DetailsLazyContent lambda is kept across recompositions
 * and rebuilt only when an input it captures has changed.
 */
public final class PlayerOverlayContent implements A4.e_2 {
    public final w.y_2 listState;
    public final Title title;
    public final TitleDetail titleDetail;
    public final L4.B_2 scope;
    public final boolean firstFlag;
    public final SavedItem savedItem;
    public final n4.i_2 entry;
    public final T2.E_2 navController;
    public final boolean secondFlag;
    public final UserStore userStore;
    public final boolean thirdFlag;
    public final O.b0_2 firstState;
    public final O.b0_2 secondState;
    public final f0.n_2 resourceHolder;
    public final O.b0_2 thirdState;
    public final O.b0_2 fourthState;
    public final O.b0_2 fifthState;
    public final O.b0_2 sixthState;
    public final O.b0_2 seventhState;

    public PlayerOverlayContent(O.b0_2 firstState, O.b0_2 secondState, O.b0_2 thirdState, O.b0_2 fourthState, O.b0_2 fifthState, O.b0_2 sixthState, O.b0_2 seventhState, Q4.d_2 scope, T2.E_2 navController, SavedItem savedItem, UserStore userStore, f0.n_2 resourceHolder, TitleDetail titleDetail, Title title, n4.i_2 entry, w.y_2 listState, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.listState = listState;
        this.title = title;
        this.titleDetail = titleDetail;
        this.scope = scope;
        this.firstFlag = firstFlag;
        this.savedItem = savedItem;
        this.entry = entry;
        this.navController = navController;
        this.secondFlag = secondFlag;
        this.userStore = userStore;
        this.thirdFlag = thirdFlag;
        this.firstState = firstState;
        this.secondState = secondState;
        this.resourceHolder = resourceHolder;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.q_2 composer = (O.q_2) obj;
        // When the low two bits of the int argument are 2 and composer.H() returns true, nothing
        // is drawn and composer.W() is called instead.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.H()) {
            FillElement fill = androidx.compose.foundation.layout.c_2.c;
            // The same 40 is used for the second and fourth padding values. The first and third
            // stay 0.
            float verticalPadding = 40;
            v.N_2 padding = androidx.compose.foundation.layout.a_2.c(0.0f, verticalPadding, 0.0f, verticalPadding, 5);
            // c0(466005515) opens a group that s(false) closes below. The pair must stay balanced
            // around the R()/m0 lookup.
            composer.c0(466005515);
            boolean changed = composer.j(this.title) | composer.j(this.titleDetail);
            L4.B_2 scope = this.scope;
            // Every captured input is checked here. Any field added to DetailsLazyContent must be
            // added to this check too, or a change to it keeps the old lambda in use.
            boolean changedAll = changed | composer.j(scope) | composer.h(this.listState) | composer.i(this.firstFlag) | composer.h(this.savedItem) | composer.h(this.entry) | composer.j(this.navController) | composer.i(this.secondFlag) | composer.j(this.userStore) | composer.i(this.thirdFlag);
            // When R() returns O.m_2.a, the lambda is built even if no input changed, as on the
            // first pass.
            Object content = composer.R();
            // Rebuild the list content only when one of its inputs changed.
            if (changedAll || content == O.m_2.a) {
                // scope is cast back to Q4.d_2, the type the constructor received.
                content = new DetailsLazyContent(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, (Q4.d_2) scope, this.navController, this.savedItem, this.userStore, this.resourceHolder, this.titleDetail, this.title, this.entry, this.listState, this.firstFlag, this.secondFlag, this.thirdFlag);
                composer.m0(content);
            }
            composer.s(false);
            // The same listState goes to both the list and DetailsLazyContent.
            b1.s_2.e(fill, this.listState, padding, false, null, null, null, false, (A4.c_2) content, composer, 390, 248);
        } else {
            composer.W();
        }
        return n4.y_2.a;
    }
}
