package app.player2;

import app.home.RefreshSuspendLambda;
import app.party.PartySession;

/* Launches a new coroutine for the party session in the given scope. */
public final class LaunchCoroutineAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final PartySession party;
    public final int mode;

    public LaunchCoroutineAction(kotlinx.coroutines.CoroutineScope scope, PartySession party, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.party = party;
    }

    @Override
    public final Object invoke() {
        // Mode 0 launches a RefreshCoroutine and any other mode a RefreshSuspendLambda. Both are
        // built with the party, and both are launched in the scope the same way.
        switch (mode) {
            case 0: {
                RefreshCoroutine block = new RefreshCoroutine(party);
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                RefreshSuspendLambda block = new RefreshSuspendLambda(party);
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
