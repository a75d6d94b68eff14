package app.player2;

import app.home.RefreshSuspendLambda;
import app.party.PartySession;

/* Launches a new coroutine for the party session in the given scope. */
public final class LaunchCoroutineAction implements A4.a_2 {
    public final L4.B_2 scope;
    public final PartySession party;
    public final int mode;

    public LaunchCoroutineAction(L4.B_2 scope, PartySession party, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.party = party;
    }

    @Override
    public final Object invoke() {
        // Mode 0 launches a RefreshCoroutine and any other mode a RefreshSuspendLambda. Both are
        // built with the party and null, and both go to L4.E_2.v with the same other arguments.
        switch (mode) {
            case 0: {
                RefreshCoroutine block = new RefreshCoroutine(party, null);
                L4.E_2.v(scope, null, null, block, 3);
                return n4.y_2.a;
            }
            default: {
                RefreshSuspendLambda block = new RefreshSuspendLambda(party, null);
                L4.E_2.v(scope, null, null, block, 3);
                return n4.y_2.a;
            }
        }
    }
}
