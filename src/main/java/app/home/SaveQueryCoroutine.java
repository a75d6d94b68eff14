/*
 * A coroutine body that clears one state and then navigates to a route read from another. It runs
 * to completion in one step without suspending. It returns early when the route is null or the
 * locked state holds true; otherwise it sets savedState to null and navigates. create copies the
 * captured states into a fresh instance bound to the given scope, and invoke goes through create
 * before running the body.
 */
package app.home;

public final class SaveQueryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final androidx.compose.runtime.MutableState savedState;
    public final androidx.compose.runtime.MutableState queryState;
    /**
     * Stored as State but cast back to MutableState in create and invokeSuspend. Its value is read
     * as a Boolean.
     */
    public final androidx.compose.runtime.State lockedState;
    public final androidx.navigation.NavController repository;

    public SaveQueryCoroutine(androidx.compose.runtime.MutableState savedState, androidx.compose.runtime.MutableState queryState, androidx.compose.runtime.MutableState lockedState, androidx.navigation.NavController repository, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.savedState = savedState;
        this.queryState = queryState;
        this.lockedState = lockedState;
        this.repository = repository;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The new instance shares the same state objects and NavController, so changes made by
        // either instance are visible to the other.
        SaveQueryCoroutine saveQueryCoroutine = new SaveQueryCoroutine(this.savedState, this.queryState, (androidx.compose.runtime.MutableState) this.lockedState, this.repository, continuation);
        saveQueryCoroutine.scope = obj;
        return saveQueryCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveQueryCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        String str = (String) this.queryState.getValue();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (str == null) {
            return unit;
        }
        if (((Boolean) ((androidx.compose.runtime.MutableState) this.lockedState).getValue()).booleanValue()) {
            return unit;
        }
        // savedState is cleared before navigation is attempted, so it stays null even if navigate
        // throws.
        this.savedState.setValue(null);
        androidx.navigation.NavController navController = this.repository;
        // Navigation failures are captured and ignored.
        try {
            navController.navigate(str);
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
        return unit;
    }
}
