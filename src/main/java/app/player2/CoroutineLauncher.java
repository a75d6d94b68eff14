package app.player2;

import android.app.Activity;

import app.download.DownloadManager;
import app.home.ResumeSeasonSuspendLambda;
import app.home.StartPlaybackCoroutine;
import app.ledger.SavedItem;
import app.party.PartyMedia;
import app.party.PartySession;
import app.party.Title;
import net.alvenex.tv.FlyApp;

/**
 * Starts one of three tasks in the arg0 scope, chosen by caseIndex. Each case casts the Object
 * fields to its own types, so the constructor arguments must match the case they are built for.
 */
public final class CoroutineLauncher implements A4.a_2 {
    public final L4.B_2 arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int caseIndex;

    public CoroutineLauncher(Q4.d_2 scope, Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.caseIndex = i;
        this.arg0 = scope;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
        this.arg4 = obj4;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                {
                    DownloadManager downloadManager = (DownloadManager) this.arg3;
                    O.b0_2 state = (O.b0_2) this.arg4;
                    FlyApp flyApp = (FlyApp) this.arg1;
                    Activity activity = (Activity) this.arg2;
                    ActivationTask task = new ActivationTask(flyApp, activity, downloadManager, state, null);
                    L4.E_2.v(this.arg0, null, null, task, 3);
                    return n4.y_2.a;
                }
            case 1:
                {
                    n4.i_2 pair = (n4.i_2) this.arg3;
                    T2.E_2 navController = (T2.E_2) this.arg4;
                    Title title = (Title) this.arg1;
                    SavedItem savedItem = (SavedItem) this.arg2;
                    ResumeSeasonSuspendLambda resume = new ResumeSeasonSuspendLambda(title, savedItem, pair, navController, null);
                    L4.E_2.v(this.arg0, null, null, resume, 3);
                    return n4.y_2.a;
                }
            default:
                // With no party media, the "home" route is opened and no playback task is created.
                if ((PartyMedia) this.arg1 == null) {
                    T2.E_2.n((T2.E_2) this.arg2, "home", null, 6);
                } else {
                    PartySession partySession = (PartySession) this.arg3;
                    O.b0_2 state = (O.b0_2) this.arg4;
                    StartPlaybackCoroutine playback = new StartPlaybackCoroutine(partySession, state, null);
                    L4.E_2.v(this.arg0, null, null, playback, 3);
                }
                return n4.y_2.a;
        }
    }

    /**
     * This constructor always selects the party branch (case 2).
     */
    public CoroutineLauncher(PartyMedia partyMedia, T2.E_2 navController, L4.B_2 scope, PartySession partySession, O.b0_2 state) {
        this.caseIndex = 2;
        this.arg1 = partyMedia;
        this.arg2 = navController;
        this.arg0 = scope;
        this.arg3 = partySession;
        this.arg4 = state;
    }
}
