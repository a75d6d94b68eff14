/*
 * Coroutine body that asks a captured FocusRequester for focus once and then ends. create builds a
 * fresh instance for each launch and stores the launch's scope in a field. invoke creates that
 * instance and calls invokeSuspend directly, which never suspends, then returns Unit.
 */
package app.player2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PlayerLoopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;

    public final androidx.compose.ui.focus.FocusRequester worker;

    public PlayerLoopCoroutine(androidx.compose.ui.focus.FocusRequester handler, Continuation continuation) {
        super(2, continuation);
        this.worker = handler;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlayerLoopCoroutine coroutine = new PlayerLoopCoroutine(worker, continuation);
        // scope is set after construction so invokeSuspend can read the receiver. An instance used
        // without going through create has a null scope.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerLoopCoroutine coroutine = (PlayerLoopCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows if the coroutine was resumed with a failure result, before focus
        // is requested.
        ResultKt.throwOnFailure(obj);
        CoroutineScope viewmodelscope = (CoroutineScope) this.scope;
        androidx.compose.ui.focus.FocusRequester handler = this.worker;
        // failures are swallowed
        try {
            handler.requestFocus();
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
