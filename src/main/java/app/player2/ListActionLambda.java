/*
 * Replays either DownloadScreenKt.infoRow (kind 0) or ListSectionComposable.listSection (kind 1)
 * with captured arguments for recomposition. Each constructor fixes the kind by its parameter
 * types. The generic payload and extra fields are then cast back to the types that branch needs.
 */
package app.player2;

import java.util.List;

import app.ui.compose.ListSectionComposable;

// Recomposition lambda; kind selects which composable is called again.
public final class ListActionLambda implements A4.e_2 {
    public final int kind;
    public final String title;
    public final Object payload;
    public final String text;
    public final A4.a_2 onClick;
    /**
     * Holds a String in kind 0, where it is passed to infoRow, and an A4.c_2 in kind 1, where it
     * is passed to listSection.
     */
    public final Object extra;
    public final int changed;

    /**
     * Building with a List payload and an A4.c_2 extra always sets kind 1, so invoke takes the
     * listSection branch.
     */
    public ListActionLambda(String title, List payload, String text, A4.a_2 onClick, A4.c_2 extra, int changed) {
        this.kind = 1;
        this.title = title;
        this.payload = payload;
        this.text = text;
        this.onClick = onClick;
        this.extra = extra;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object startParameter) {
        switch (this.kind) {
            case 0:
                O.q_2 composer2 = (O.q_2) composer;
                ((Integer) startParameter).intValue();
                // In kind 0, payload comes first and title comes second, which is the reverse of
                // the listSection call below.
                DownloadScreenKt.infoRow((n0.f_2) this.payload, this.title, this.text, (String) this.extra, this.onClick, composer2, O.d_2.h0(this.changed | 1));
                return n4.y_2.a;
            default:
                O.q_2 composer3 = (O.q_2) composer;
                ((Integer) startParameter).intValue();
                ListSectionComposable.listSection(this.title, (List) this.payload, this.text, this.onClick, (A4.c_2) this.extra, composer3, O.d_2.h0(this.changed | 1));
                return n4.y_2.a;
        }
    }

    /**
     * Building with an n0.f_2 payload and a String extra always sets kind 0, so invoke takes the
     * infoRow branch.
     */
    public ListActionLambda(n0.f_2 payload, String title, String text, String extra, A4.a_2 onClick, int changed) {
        this.kind = 0;
        this.payload = payload;
        this.title = title;
        this.text = text;
        this.extra = extra;
        this.onClick = onClick;
        this.changed = changed;
    }
}
