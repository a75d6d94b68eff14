/*
 * One Function0 class serves three click actions, chosen by the mode fixed at construction. Mode 0
 * stores a DownloadTarget, built from a title and an episode, into a state. Mode 1 shows a
 * connecting message and launches a connection job to a cast receiver. Any other mode launches
 * playback of a quote hit. The four Object fields are reinterpreted by casts in each branch, so a
 * mode must come with the argument types its branch expects, or invoke throws ClassCastException.
 */
package app.player2;

import app.party.CastReceiver;
import app.party.Episode;
import app.party.PartySession;
import app.party.QuoteHit;
import api.MediaApi;
import app.party.Title;
import app.party.TitleDetail;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectAction implements Function0 {
    public final int $switching;
    public final Object $scope;
    public final Object $item;
    public final Object $quoteProvider;
    public final Object $onUpdate;

    /**
     * Always selects mode 1. The third and fourth arguments land in $quoteProvider and $onUpdate,
     * while the five-argument constructor stores its third in $onUpdate and its fourth in
     * $quoteProvider.
     */
    public ConnectAction(CastReceiver castReceiver, CoroutineScope scope, androidx.compose.runtime.MutableState mutableState, PartySession partySession) {
        this.$switching = 1;
        this.$scope = castReceiver;
        this.$item = scope;
        this.$quoteProvider = mutableState;
        this.$onUpdate = partySession;
    }

    /**
     * For mode 0 pass the Title, the TitleDetail, the Episode and the target state. For the
     * default branch pass the scope, the QuoteHit, the NavController and the MediaApi.
     */
    public ConnectAction(Object p1, Object p2, Object p3, Object p4, int p5) {
        this.$switching = p5;
        this.$scope = p1;
        this.$item = p2;
        this.$onUpdate = p3;
        this.$quoteProvider = p4;
    }

    @Override
    public final Object invoke() {
        final int mode = this.$switching;
        final Unit $button3 = Unit.INSTANCE;
        final Object scope = this.$scope;
        final Object item = this.$item;
        final Object quoteProvider = this.$quoteProvider;
        final Object onUpdate = this.$onUpdate;
        switch (mode) {
            case 0:
                {
                    String imdbId = ((TitleDetail) item).getImdbId();
                    Episode episode = (Episode) onUpdate;
                    Integer season = episode.getSeason();
                    Integer number = episode.getNumber();
                    Title title = (Title) scope;
                    String name = episode.getName();
                    String stillPath = episode.getStillPath();
                    Integer runtimeMin = episode.getRuntimeMin();
                    // The IMDb id comes from the detail object. Season, number, name, still path
                    // and runtime come from the episode, and the numeric ones are passed as boxed
                    // Integers without unboxing here.
                    DownloadTarget target = new DownloadTarget(title, imdbId, season, number, name, stillPath, runtimeMin);
                    ((androidx.compose.runtime.MutableState) quoteProvider).setValue(target);
                    return $button3;
                }
            case 1:
                {
                    CastReceiver receiver = (CastReceiver) scope;
                    String status = "Connecting to " + receiver.name;
                    androidx.compose.runtime.MutableState statusState = (androidx.compose.runtime.MutableState) quoteProvider;
                    // The status text is set before the launch, so the message shows at once.
                    // ConnectTvsJob receives the same state object.
                    statusState.setValue(status);
                    PartySession partySession = (PartySession) onUpdate;
                    ConnectTvsJob connect = new ConnectTvsJob(partySession, receiver, statusState);
                    // launch returns at once and the returned Job is discarded. The connection
                    // runs in the given scope with default start and no extra context.
                    kotlinx.coroutines.BuildersKt.launch((CoroutineScope) item, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (launched, continuation) -> connect.run((CoroutineScope) launched, continuation));
                    return $button3;
                }
            default:
                {
                    androidx.navigation.NavController navController = (androidx.navigation.NavController) onUpdate;
                    MediaApi streamApi = (MediaApi) quoteProvider;
                    QuoteHit quoteHit = (QuoteHit) item;
// Playback runs as a coroutine in the stored scope, so invoke returns Unit before
// PlayStreamAction2 finishes.
kotlinx.coroutines.BuildersKt.launch((CoroutineScope) scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (launched, continuation) -> PlayStreamAction2Kt.PlayStreamAction2(quoteHit, navController, streamApi, continuation));
                    return $button3;
                }
        }
    }
}
