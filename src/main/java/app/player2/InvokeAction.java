/*
 * Wraps a one-argument selection callback and its captured Title into a no-argument action. Every
 * kind runs the same path: onSelect receives the title, and the call returns Unit.
 */
package app.player2;

import app.party.Title;

// Passes the title to the callback.
public final class InvokeAction implements kotlin.jvm.functions.Function0 {
    /**
     * The kind value is stored but makes no difference to the result, because all branches of the
     * switch call onSelect the same way.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final Title title;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            case 1:
                this.onSelect.invoke(this.title);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.onSelect.invoke(this.title);
                return kotlin.Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.title);
                return kotlin.Unit.INSTANCE;
        }
    }

    public InvokeAction(kotlin.jvm.functions.Function1 callback, Title title, int i) {
        this.kind = i;
        this.onSelect = callback;
        this.title = title;
    }
}
