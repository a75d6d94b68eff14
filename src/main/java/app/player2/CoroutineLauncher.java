/*
 * A no-argument action that, when invoked, starts one of three pieces of work in the scope held in
 * arg0, chosen by caseIndex. The four Object slots arg1 to arg4 are cast per case to the types
 * that case expects. The constructor used and the index passed must therefore agree with that
 * case's casts, or invoke throws ClassCastException. Each launch uses an empty context and the
 * default start, so the scope dispatches the work and invoke returns Unit at once without waiting
 * for it.
 */
package app.player2;

import android.app.Activity;

import app.download.DownloadManager;
import app.home.ResumeSeasonSuspendLambda;
import app.home.StartPlaybackCoroutineKt;
import app.ledger.SavedItem;
import app.party.PartyMedia;
import app.party.PartySession;
import app.party.Title;
import net.alvenex.tv.FlyApp;

public final class CoroutineLauncher implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    /**
     * Selects the branch in invoke: 0 runs the activation task, 1 resumes a season, and any other
     * value handles party playback.
     */
    public final int caseIndex;

    public CoroutineLauncher(kotlinx.coroutines.CoroutineScope scope, Object obj, Object obj2, Object obj3, Object obj4, int i) {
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
                    androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) this.arg4;
                    FlyApp flyApp = (FlyApp) this.arg1;
                    Activity activity = (Activity) this.arg2;
                    // The lambda ignores its own scope argument and forwards the captured app,
                    // activity, download manager and state to activationTask along with the
                    // launch's continuation.
                    kotlinx.coroutines.BuildersKt.launch(this.arg0, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> ActivationTaskKt.activationTask(flyApp, activity, downloadManager, state, continuation));
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    kotlin.Pair pair = (kotlin.Pair) this.arg3;
                    androidx.navigation.NavController navController = (androidx.navigation.NavController) this.arg4;
                    Title title = (Title) this.arg1;
                    SavedItem savedItem = (SavedItem) this.arg2;
                    ResumeSeasonSuspendLambda resume = new ResumeSeasonSuspendLambda(title, savedItem, pair, navController);
                    kotlinx.coroutines.BuildersKt.launch(this.arg0, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, resume);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                // With no party media there is nothing to play, so the user is sent to the home
                // route and nothing is launched.
                if ((PartyMedia) this.arg1 == null) {
                    ((androidx.navigation.NavController) this.arg2).navigate("home");
                } else {
                    PartySession partySession = (PartySession) this.arg3;
                    androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) this.arg4;
                    kotlinx.coroutines.BuildersKt.launch(this.arg0, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> StartPlaybackCoroutineKt.startPlayback(partySession, state, continuation));
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Fixes caseIndex to 2, which lands in the default branch of invoke; it assigns the fields in
     * a different order from the general constructor but fills the same slots that branch reads.
     */
    public CoroutineLauncher(PartyMedia partyMedia, androidx.navigation.NavController navController, kotlinx.coroutines.CoroutineScope scope, PartySession partySession, androidx.compose.runtime.MutableState state) {
        this.caseIndex = 2;
        this.arg1 = partyMedia;
        this.arg2 = navController;
        this.arg0 = scope;
        this.arg3 = partySession;
        this.arg4 = state;
    }
}
