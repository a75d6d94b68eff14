/*
 * Coroutine body that asks the captured FocusRequester for focus once and completes with Unit
 * without suspending.
 */
package app.player3;

public final class CloseResourceJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final androidx.compose.ui.focus.FocusRequester $resource;

    public CloseResourceJob(androidx.compose.ui.focus.FocusRequester resource, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$resource = resource;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        CloseResourceJob closeResourceJob = new CloseResourceJob(this.$resource, completion);
        // The scope argument is stored on the new copy so that invokeSuspend can read it back.
        closeResourceJob.scope = scope;
        return closeResourceJob;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CloseResourceJob closeResourceJob = (CloseResourceJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        closeResourceJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        androidx.compose.ui.focus.FocusRequester resource = this.$resource;
        // Any Throwable from requestFocus is caught and wrapped with createFailure. The wrapper is
        // not kept, so the job still returns Unit instead of propagating the error.
        try {
            resource.requestFocus();
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
        return kotlin.Unit.INSTANCE;
    }
}
