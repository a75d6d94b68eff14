/*
 * Suspend block that calls PlayerRootScreenLoading.refresh every time it runs, passing its
 * captured scope, two mutable states, a read-only state and a long state. create builds a fresh
 * instance holding the same references but bound to the new continuation. invoke runs that
 * instance's body at once and returns Unit.
 */
package app.player2;

import app.loading.PlayerRootScreenLoading;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshSuspendLambda extends SuspendLambda implements Function2 {
    public final CoroutineScope $scope;
    public final androidx.compose.runtime.MutableState $latest$delegate;
    public final androidx.compose.runtime.MutableState $loading$delegate;
    /**
     * The constructor only accepts a MutableState here, which is why create can cast this field
     * back without failing.
     */
    public final androidx.compose.runtime.State $apiError$delegate;
    public final androidx.compose.runtime.MutableLongState $initialLoadDone$delegate;

    public RefreshSuspendLambda(CoroutineScope $scope, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableLongState initialLoadDone, Continuation continuation) {
        super(2, continuation);
        this.$scope = $scope;
        this.$latest$delegate = mutableState;
        this.$loading$delegate = mutableState2;
        this.$apiError$delegate = mutableState3;
        this.$initialLoadDone$delegate = initialLoadDone;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        final androidx.compose.runtime.MutableState loading = this.$loading$delegate;
        final androidx.compose.runtime.MutableState apiError = (androidx.compose.runtime.MutableState) this.$apiError$delegate;
        return new RefreshSuspendLambda(this.$scope, this.$latest$delegate, loading, apiError, this.$initialLoadDone$delegate, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        RefreshSuspendLambda lambda = (RefreshSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        // The body always returns Unit, so invoke ignores its result and returns its own Unit.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final androidx.compose.runtime.State apiError = this.$apiError$delegate;
        final androidx.compose.runtime.MutableLongState initialLoadDone = this.$initialLoadDone$delegate;
        // There is no guard on state values: each run refreshes, passing the references in the
        // same order the constructor received them.
        PlayerRootScreenLoading.refresh(this.$scope, this.$latest$delegate, this.$loading$delegate, apiError, initialLoadDone);
        return Unit.INSTANCE;
    }
}
