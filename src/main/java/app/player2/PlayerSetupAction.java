/*
 * Launches one of two setup coroutines for a party session, with an autoPlay flag and a state
 * holder. Variant 0 runs PresenceStatus.run inside saveActionSuspend together with the state
 * holder. Variant 1 calls ReadyStateSetterKt.setReadyState directly. Both launch on the captured
 * scope with an empty context and default start, then return Unit at once.
 */
package app.player2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import app.party.PartySession;
import app.home.ReadyStateSetterKt;

public final class PlayerSetupAction implements Function0 {
    public final int variant;
    public final CoroutineScope scope;
    public final PartySession playerState;
    public final boolean autoPlay;
    public final androidx.compose.runtime.MutableState uiState;

    /**
     * Always builds variant 1, the ready-state path.
     */
    public PlayerSetupAction(CoroutineScope view, PartySession repo, boolean z, androidx.compose.runtime.MutableState action2) {
        this.variant = 1;
        this.scope = view;
        this.playerState = repo;
        this.autoPlay = z;
        this.uiState = action2;
    }

    /**
     * Sets variant 0. The scope must be a kotlinx.coroutines.CoroutineScope here because invoke casts it back for the
     * SaveActionSuspend path.
     */
    public PlayerSetupAction(PartySession repo, boolean z, kotlinx.coroutines.CoroutineScope viewmodel, androidx.compose.runtime.MutableState action2) {
        this.variant = 0;
        this.playerState = repo;
        this.autoPlay = z;
        this.scope = viewmodel;
        this.uiState = action2;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        CoroutineScope view = scope;
        PartySession repo = playerState;
        androidx.compose.runtime.MutableState action2 = uiState;
        // autoPlay is read into a local, so both lambdas capture the value as it is when invoke
        // runs.
        boolean aZ = this.autoPlay;
        switch (this.variant) {
            case 0: {
                // A new PresenceStatus is created on each invoke, bound to the session and flag.
                // Its run method is adapted to the Function1 that saveActionSuspend expects.
                PresenceStatus action = new PresenceStatus(repo, aZ);
                kotlinx.coroutines.CoroutineScope viewmodel = (kotlinx.coroutines.CoroutineScope) view;
                List list = WatchPartyScreens.reactions;
                kotlinx.coroutines.BuildersKt.launch(viewmodel, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (launched, continuation) -> SaveActionSuspendKt.saveActionSuspend((CoroutineScope) launched, (kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation, Object>) c -> action.run(c), action2, (kotlin.coroutines.Continuation) continuation));
                return unit;
            }
            default:
                kotlinx.coroutines.BuildersKt.launch(view, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (launched, continuation) -> ReadyStateSetterKt.setReadyState(repo, aZ, action2, (kotlin.coroutines.Continuation) continuation));
                return unit;
        }
    }
}
