package app.player2;

import app.party.StreamApi;
import app.search.Helpers;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Starts one search when the query is not blank and both result lists are still empty. Any
 * existing result skips the load entirely.
 */
public final class LoadItemsSuspendLambda extends SuspendLambda implements Function2 {
    public final O.b0_2 $loading$delegate;
    public final O.b0_2 $mediaLoaded$delegate;
    public final O.b0_2 $apiError$delegate;
    public final CoroutineScope $scope;
    public final O.b0_2 $releaseTotal$delegate;
    public final O.b0_2 $autoOpened$delegate;
    public final O.b0_2 $releaseYear$delegate;
    public final StreamApi $repository;

    public LoadItemsSuspendLambda(O.b0_2 mutableState, O.b0_2 mutableState2, O.b0_2 mutableState3, Q4.d_2 coroutineScope, O.b0_2 mutableState4, O.b0_2 mutableState5, O.b0_2 mutableState6, StreamApi streamApi, Continuation continuation) {
        super(2, continuation);
        this.$loading$delegate = mutableState;
        this.$mediaLoaded$delegate = mutableState2;
        this.$apiError$delegate = mutableState3;
        this.$scope = coroutineScope;
        this.$releaseTotal$delegate = mutableState4;
        this.$autoOpened$delegate = mutableState5;
        this.$releaseYear$delegate = mutableState6;
        this.$repository = streamApi;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        final O.b0_2 $autoOpened$delegate = this.$autoOpened$delegate;
        final Q4.d_2 scope = (Q4.d_2) this.$scope;
        return new LoadItemsSuspendLambda(this.$loading$delegate, this.$mediaLoaded$delegate, this.$apiError$delegate, scope, this.$releaseTotal$delegate, $autoOpened$delegate, this.$releaseYear$delegate, this.$repository, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        LoadItemsSuspendLambda lambda = (LoadItemsSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final O.Y0_2 loading = this.$loading$delegate;
        // load only for a non-blank query when both lists are still empty
        if (!I4.o_2.M0((String) loading.getValue()) && ((List) this.$mediaLoaded$delegate.getValue()).isEmpty() && ((List) this.$apiError$delegate.getValue()).isEmpty()) {
            // The query is read again here. There is no suspension between the check and this
            // read.
            String query = (String) loading.getValue();
            // All of these states share the type O.b0_2, so swapping two of them still compiles
            // but mixes up their contents. Keep the argument order as it is.
            Helpers.applyState(this.$scope, this.$releaseTotal$delegate, this.$autoOpened$delegate, this.$mediaLoaded$delegate, this.$apiError$delegate, this.$releaseYear$delegate, this.$repository, query);
        }
        return Unit.INSTANCE;
    }
}
