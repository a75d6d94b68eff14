/*
 * Runs a stored Function0 and then launches a lobby-join coroutine for a PartySession in a stored
 * CoroutineScope. Kind 0 uses LobbyJoiner and any other kind uses app.player3's
 * LobbyJoinCoroutine. Invoke returns Unit at once, without waiting for the coroutine.
 */
package app.player2;

import app.party.PartySession;
import app.player3.LobbyJoinCoroutine;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class OpenDispatcher implements Function0 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final Function0 onDone;
    public final CoroutineScope scope;
    public final PartySession navigator;

    public OpenDispatcher(Function0 onDone, kotlinx.coroutines.CoroutineScope scope, PartySession navigator, int kind) {
        this.kind = kind;
        this.onDone = onDone;
        this.scope = scope;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // onDone runs synchronously before launch, so it has already run even if the scope
                // is cancelled and the coroutine never starts.
                this.onDone.invoke();
                LobbyJoiner lobbyJoiner = new LobbyJoiner(this.navigator);
                // EmptyCoroutineContext adds nothing, so the job runs in the scope's own context,
                // and DEFAULT schedules it at once.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, lobbyJoiner);
                return Unit.INSTANCE;
            // Same ordering as case 0; only the coroutine class differs.
            default:
                this.onDone.invoke();
                LobbyJoinCoroutine lobbyJoinCoroutine = new LobbyJoinCoroutine(this.navigator);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, lobbyJoinCoroutine);
                return Unit.INSTANCE;
        }
    }
}
