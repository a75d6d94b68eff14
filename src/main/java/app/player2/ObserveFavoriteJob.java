package app.player2;

import app.home.HomeViewModel;
import app.home.MediaCache;

/* Clears the page cache and re-initializes the view model when its signed-in flag
   no longer matches the captured value. */
public final class ObserveFavoriteJob extends t4.j_2 implements kotlin.jvm.functions.Function2 {
    public final boolean wasSignedIn;
    public final HomeViewModel state;

    public ObserveFavoriteJob(boolean value, HomeViewModel changedState, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.wasSignedIn = value;
        this.state = changedState;
    }

    @Override
    public final kotlin.coroutines.Continuation h(Object value, kotlin.coroutines.Continuation completion) {
        // Each new completion gets a fresh job with the same captured flag and view model. The
        // value argument is ignored.
        return new ObserveFavoriteJob(wasSignedIn, state, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ObserveFavoriteJob job = (ObserveFavoriteJob)h((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // j has no suspension point, so the whole body runs here and invoke returns Unit.
        job.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object rawResult) {
        n4.a_2.e(rawResult);

        HomeViewModel viewModel = state;
        boolean newSignedIn = viewModel.isSignedIn;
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
