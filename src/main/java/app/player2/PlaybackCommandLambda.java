/*
 * Turns a party session and a Compose state holder into a no-argument command chosen by variant.
 * Variant 0 launches the start action through saveActionSuspend. Variants 1 and 2 send a "nudge"
 * command with deltaSec -10 or +10 through RemoteComposables.sendCommand. Variant 3 launches a
 * PlaybackStateCollector, 4 a ResultLoader, and any other value a LoadResultSuspendLambda. Each
 * coroutine is launched on the captured scope with an empty context and default start, so invoke
 * returns at once.
 */
package app.player2;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import app.party.PartySession;
import app.player3.PlaybackStateCollector;
import app.home.LoadResultSuspendLambda;
import app.home.ResultLoader;

public final class PlaybackCommandLambda implements Function0 {

    public final int variant;
    public final CoroutineScope scope;
    public final PartySession playerState;
    public final androidx.compose.runtime.MutableState uiState;

    /**
     * Takes the variant explicitly. Parameter names do not match the fields they fill: scope comes
     * first, then the session, the state and the variant.
     */
    public PlaybackCommandLambda(CoroutineScope view, PartySession repo, androidx.compose.runtime.MutableState action2, int i) {
        this.variant = i;
        this.scope = view;
        this.playerState = repo;
        this.uiState = action2;
    }

    /**
     * Always builds variant 0, the only variant that casts scope to kotlinx.coroutines.CoroutineScope. Building variant 0
     * through the other constructor with a different scope type fails with ClassCastException on
     * invoke.
     */
    public PlaybackCommandLambda(PartySession repo, kotlinx.coroutines.CoroutineScope view, androidx.compose.runtime.MutableState action2) {
        this.variant = 0;
        this.playerState = repo;
        this.scope = view;
        this.uiState = action2;
    }

    @Override
    public Object invoke() {
        // Fields are copied to locals, and the lambdas below capture these locals.
        CoroutineScope view = scope;
        androidx.compose.runtime.MutableState action2 = uiState;
        PartySession repo = playerState;

        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0: {
                PlaybackStartAction action = new PlaybackStartAction(repo, 0);
                kotlinx.coroutines.CoroutineScope viewmodel = (kotlinx.coroutines.CoroutineScope) view;
                List list = WatchPartyScreens.reactions;
                // The start action is wrapped in saveActionSuspend together with the state holder,
                // so it runs inside that wrapper rather than on its own.
                kotlinx.coroutines.BuildersKt.launch(viewmodel, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (launched, continuation) -> SaveActionSuspendKt.saveActionSuspend((CoroutineScope) launched, (kotlin.jvm.functions.Function1) action, action2, (kotlin.coroutines.Continuation) continuation));
                return unit;
            }
            case 1: {
                // nudge back 10s
                kotlinx.serialization.json.JsonPrimitive delta = kotlinx.serialization.json.JsonElementKt.JsonPrimitive(Integer.valueOf(-10));
                Map map = MapsKt.mapOf(new Pair("deltaSec", delta));
                androidx.compose.runtime.MutableState state = this.uiState;
                RemoteComposables.sendCommand(this.scope, this.playerState, state, "nudge", map);
                return unit;
            }
            case 2: {
                // nudge forward 10s
                kotlinx.serialization.json.JsonPrimitive delta = kotlinx.serialization.json.JsonElementKt.JsonPrimitive(Integer.valueOf(10));
                // The same scope, session and state go to sendCommand as in the backward nudge.
                // Only the sign of deltaSec differs.
                Map map = MapsKt.mapOf(new Pair("deltaSec", delta));
                androidx.compose.runtime.MutableState state = this.uiState;
                RemoteComposables.sendCommand(this.scope, this.playerState, state, "nudge", map);
                return unit;
            }
            case 3:
                // A new collector is built on each invoke, so repeated invocations start separate
                // collecting coroutines on the same scope.
                kotlinx.coroutines.BuildersKt.launch(view, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (launched, continuation) -> new PlaybackStateCollector(repo, action2).invoke((CoroutineScope) launched, (kotlin.coroutines.Continuation) continuation));
                return unit;
            case 4:
                // ResultLoader.load receives only the continuation. The launched coroutine's own
                // scope argument is not passed on.
                kotlinx.coroutines.BuildersKt.launch(view, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (launched, continuation) -> new ResultLoader(repo, action2).load((kotlin.coroutines.Continuation) continuation));
                return unit;
            default:
                kotlinx.coroutines.BuildersKt.launch(view, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (launched, continuation) -> new LoadResultSuspendLambda(repo, action2).invoke((CoroutineScope) launched, (kotlin.coroutines.Continuation) continuation));
                return unit;
        }
    }
}
