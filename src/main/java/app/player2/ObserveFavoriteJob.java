package app.player2;

import app.home.HomeViewModel;
import app.home.MediaCache;

/* Clears the page cache and re-initializes the view model when its signed-in flag
   no longer matches the captured value. */
public final class ObserveFavoriteJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean wasSignedIn;
    public final HomeViewModel state;

    public ObserveFavoriteJob(boolean value, HomeViewModel changedState, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.wasSignedIn = value;
        this.state = changedState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Each new completion gets a fresh job with the same captured flag and view model. The
        // value argument is ignored.
        return new ObserveFavoriteJob(wasSignedIn, state, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ObserveFavoriteJob job = (ObserveFavoriteJob)create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend has no suspension point, so the whole body runs here and invoke returns Unit.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        kotlin.ResultKt.throwOnFailure(rawResult);

        HomeViewModel viewModel = state;
        boolean newSignedIn = viewModel.isSignedIn();
        // When the flag is unchanged nothing happens. Otherwise the cache is cleared first, so
        // initialize runs against an empty MediaCache.pageCache.
        if (wasSignedIn != newSignedIn) {
            MediaCache instance = MediaCache.INSTANCE;
            MediaCache.pageCache.clear();
            viewModel.initialize();
        }
        return kotlin.Unit.INSTANCE;
    }
}
