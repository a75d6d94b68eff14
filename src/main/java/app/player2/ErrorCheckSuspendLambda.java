/*
 * Suspend block that calls PlayerRootScreenLoading.refresh only when the first held state's value
 * is null and the loading state holds true. create copies every captured reference into a new
 * instance bound to the supplied continuation. invoke builds that copy and runs its body once,
 * synchronously, returning Unit.
 */
package app.player2;

import app.loading.PlayerRootScreenLoading;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorCheckSuspendLambda extends SuspendLambda implements Function2 {
    public final O.b0_2 $apiError$delegate;
    public final O.b0_2 $loading$delegate;
    public final CoroutineScope $scope;
    public final O.b0_2 $releaseYear$delegate;
    public final O.Y0_2 $apiError$delegate2;
    public final O.i0_2 $initialLoadDone$delegate;

    public ErrorCheckSuspendLambda(O.b0_2 mutableState, O.b0_2 mutableState2, CoroutineScope $scope, O.b0_2 mutableState3, O.b0_2 mutableState4, O.i0_2 initialLoadDone, Continuation continuation2) {
        super(2, continuation2);
        this.$apiError$delegate = mutableState;
        this.$loading$delegate = mutableState2;
        this.$scope = $scope;
        this.$releaseYear$delegate = mutableState3;
        this.$apiError$delegate2 = mutableState4;
        this.$initialLoadDone$delegate = initialLoadDone;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        final O.b0_2 $releaseYear$delegate = this.$releaseYear$delegate;
        // The fifth field is declared with a different type from the constructor parameter, so it
        // is cast back before being passed on. A value of another type would throw here.
        final O.b0_2 apiError2 = (O.b0_2) this.$apiError$delegate2;
        return new ErrorCheckSuspendLambda(this.$apiError$delegate, this.$loading$delegate, this.$scope, $releaseYear$delegate, apiError2, this.$initialLoadDone$delegate, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ErrorCheckSuspendLambda lambda = (ErrorCheckSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is not inspected, because the body always returns Unit.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Both conditions must hold: a non-null value in the first state skips the refresh, and so
        // does false in the loading state. A null in the loading state would fail when unboxed.
        if (this.$apiError$delegate.getValue() == null) {
            final O.b0_2 loading = this.$loading$delegate;
            if ((Boolean) loading.getValue()) {
                PlayerRootScreenLoading.refresh(this.$scope, loading, this.$releaseYear$delegate, this.$apiError$delegate2, this.$initialLoadDone$delegate);
            }
        }
        return Unit.INSTANCE;
    }
}
