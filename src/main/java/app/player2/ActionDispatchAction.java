/*
 * Defers one call of a one-argument callback with a captured SavedItem, so the call can be handed
 * around as a no-argument action. Every variant value takes the same path, including values
 * outside 1 to 5: the callback receives the payload and Unit is returned.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ledger.SavedItem;

public final class ActionDispatchAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final SavedItem payload;

    public ActionDispatchAction(final Function1 callback, final SavedItem payload, final int variant) {
        this.variant = variant;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        // The switch only keeps the variant tag. Each branch runs identical code, so giving one
        // variant its own behaviour means editing that case alone.
        switch (this.variant) {
            case 5:
                this.callback.invoke((Object) this.payload);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke((Object) this.payload);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke((Object) this.payload);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke((Object) this.payload);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke((Object) this.payload);
                return Unit.INSTANCE;
            default:
                this.callback.invoke((Object) this.payload);
                return Unit.INSTANCE;
        }
    }
}
