package app.player2;

import app.party.Title;

// Passes the title to the callback.
public final class InvokeAction implements A4.a_2 {
    public final int kind;
    public final A4.c_2 onSelect;
    public final Title title;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            case 1:
                this.onSelect.invoke(this.title);
                return n4.y_2.a;
            case 2:
                this.onSelect.invoke(this.title);
                return n4.y_2.a;
            default:
                this.onSelect.invoke(this.title);
                return n4.y_2.a;
        }
    }

    public InvokeAction(A4.c_2 callback, Title title, int i) {
        this.kind = i;
        this.onSelect = callback;
        this.title = title;
    }
}
