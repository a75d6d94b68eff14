/*
 * Coroutine body that sets target to null whenever PlayerScreen.isValid rejects state and leaves
 * it alone otherwise. It never suspends.
 */
package app.player3;

import app.player.PlayerScreen;

public final class ClearIfNotValidJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $state;
    public final androidx.compose.runtime.MutableState $target;

    public ClearIfNotValidJob(androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableState target, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$state = state;
        this.$target = target;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ClearIfNotValidJob(this.$state, this.$target, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Builds a fresh copy bound to the new continuation and runs it at once; the invokeSuspend
        // result is dropped and Unit is returned.
        ClearIfNotValidJob job = (ClearIfNotValidJob) create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the job is resumed with a failed result, before any state is read.
        kotlin.ResultKt.throwOnFailure(result);
        if (!PlayerScreen.isValid(this.$state)) {
            this.$target.setValue(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
