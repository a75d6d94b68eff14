package app.home;

/**
 * Runs store.requestFocus() once when started. create builds a new instance holding the same store and the given
 * scope.
 */
public final class ShutdownCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final androidx.compose.ui.focus.FocusRequester store;

    public ShutdownCoroutine(androidx.compose.ui.focus.FocusRequester store, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ShutdownCoroutine shutdownCoroutine = new ShutdownCoroutine(this.store, continuation);
        shutdownCoroutine.scope = obj;
        return shutdownCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShutdownCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        androidx.compose.ui.focus.FocusRequester holder = this.store;
        // Failures are captured and ignored.
        try {
            // This is the only step, so the result is kotlin.Unit.INSTANCE whether or not b() throws.
            holder.requestFocus();
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
        return kotlin.Unit.INSTANCE;
    }
}
