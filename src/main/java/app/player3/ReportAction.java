/*
 * Click action that first runs prev, then either hands the chosen episode to the active party
 * session or navigates to a play URL built for it.
 */
package app.player3;

import app.home.PlayUrlBuilder;

public final class ReportAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function0 $prev;
    public final StreamPlayer $scope;
    public final kotlinx.coroutines.CoroutineScope $coroutineScope;
    public final androidx.navigation.NavController $snackbar;
    public final String $title;
    public final int $$changed;
    public final app.party.Episode $selection;

    public ReportAction(kotlin.jvm.functions.Function0 prev, StreamPlayer streamPlayer, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.navigation.NavController snackbar, String title, int changed, app.party.Episode selection) {
        this.$prev = prev;
        this.$scope = streamPlayer;
        this.$coroutineScope = coroutineScope;
        this.$snackbar = snackbar;
        this.$title = title;
        this.$$changed = changed;
        this.$selection = selection;
    }

    @Override
    public final kotlin.Unit invoke() {
        // prev runs before either branch, whether or not a session exists.
        this.$prev.invoke();
        app.party.PartySession session = this.$scope.getActiveSession();
        app.party.Episode selection = this.$selection;
        if (session != null) {
            // With a session, EpisodeNavigationCoroutine.run is launched on the captured scope
            // with the default start, and invoke returns without waiting for it to finish.
            EpisodeNavigationCoroutine reportJob = new EpisodeNavigationCoroutine(session, selection);
            kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> block = (scope, continuation) -> reportJob.run(continuation);
            kotlinx.coroutines.BuildersKt.launch(this.$coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
        } else {
            // Without a session, selection must be non-null because its season and number are read
            // here. They go into buildPlayUrl with title, $$changed and 0, and navigation uses a
            // NavigationLambda built with 9.
            Integer first = selection.getSeason();
            Integer second = selection.getNumber();
            String message = PlayUrlBuilder.INSTANCE.buildPlayUrl(this.$title, this.$$changed, first, second, 0);
            kotlin.jvm.functions.Function1 kind = new NavigationLambda(9);
            this.$snackbar.navigate(message, kind);
        }
        return kotlin.Unit.INSTANCE;
    }
}
