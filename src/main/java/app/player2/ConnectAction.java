package app.player2;

import app.party.CastReceiver;
import app.party.Episode;
import app.party.PartySession;
import app.party.QuoteHit;
import app.party.StreamApi;
import app.party.Title;
import app.party.TitleDetail;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Three actions share this class. The four-argument constructor always sets mode 1. The
 * five-argument one stores p3 in $onUpdate and p4 in $quoteProvider.
 */
public final class ConnectAction implements Function0 {
    public final int $switching;
    public final Object $scope;
    public final Object $item;
    public final Object $quoteProvider;
    public final Object $onUpdate;

    public ConnectAction(CastReceiver castReceiver, Q4.d_2 scope, O.b0_2 mutableState, PartySession partySession) {
        this.$switching = 1;
        this.$scope = castReceiver;
        this.$item = scope;
        this.$quoteProvider = mutableState;
        this.$onUpdate = partySession;
    }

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
                    // Builds the download target from the title, the detail's imdbId and the
                    // episode fields, then stores it in state. No download starts here.
                    String imdbId = ((TitleDetail) item).imdbId;
                    Episode episode = (Episode) onUpdate;
                    Integer season = episode.season;
                    Integer number = episode.number;
                    Title title = (Title) scope;
                    String name = episode.name;
                    String stillPath = episode.stillPath;
                    Integer runtimeMin = episode.runtimeMin;
                    DownloadTarget target = new DownloadTarget(title, imdbId, season, number, name, stillPath, runtimeMin);
                    ((O.b0_2) quoteProvider).setValue(target);
                    return $button3;
                }
            case 1:
                {
                    CastReceiver receiver = (CastReceiver) scope;
                    // The status text is written before the coroutine launches, so "Connecting to"
                    // plus the receiver name shows even if connecting fails right away.
                    String status = P1.m0_2.z("Connecting to ", receiver.name);
                    List receiverList = CastScreens.receiverList;
                    O.b0_2 statusState = (O.b0_2) quoteProvider;
                    statusState.setValue(status);
                    PartySession partySession = (PartySession) onUpdate;
                    ConnectReceiverSuspendLambda connect = new ConnectReceiverSuspendLambda(partySession, receiver, statusState, null);
                    L4.E_2.v((CoroutineScope) item, null, null, connect, 3);
                    return $button3;
                }
            default:
                {
                    T2.E_2 navController = (T2.E_2) onUpdate;
                    StreamApi streamApi = (StreamApi) quoteProvider;
                    QuoteHit quoteHit = (QuoteHit) item;
                    final PlayStreamAction2 playStreamAction22 = new PlayStreamAction2(quoteHit, navController, streamApi, null);
                    // Launches PlayStreamAction2 on the given scope, and this action returns
                    // without waiting for it.
                    L4.E_2.v((CoroutineScope) scope, null, null, playStreamAction22, 3);
                    return $button3;
                }
        }
    }
}
