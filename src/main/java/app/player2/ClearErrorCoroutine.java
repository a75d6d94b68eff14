/*
 * Follows a pending route once the screen is ready. It reads a route string from urlState and
 * navigates to it only when three things hold: the string is non-null, the boolean read from
 * valueFlow is false, and the controller already has a back-stack entry. Just before navigating it
 * clears errorState to null. create builds a new instance for each launch and stores the scope
 * argument on it, and invoke runs that instance's invokeSuspend and returns its result.
 */
package app.player2;

public final class ClearErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState urlState;
    public Object scope;
    public final androidx.compose.runtime.State valueFlow;
    public final androidx.navigation.NavController navigator;

    public ClearErrorCoroutine(androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState urlState, androidx.compose.runtime.State valueState, androidx.navigation.NavController navController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.errorState = errorState;
        this.urlState = urlState;
        this.valueFlow = valueState;
        this.navigator = navController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        androidx.compose.runtime.MutableState mutableState = this.urlState;
        androidx.compose.runtime.State valueState = this.valueFlow;
        androidx.navigation.NavController navController = this.navigator;
        ClearErrorCoroutine clearErrorCoroutine = new ClearErrorCoroutine(this.errorState, mutableState, valueState, navController, continuation);
        // Keeping the scope on the new instance is what lets invokeSuspend read it back as
        // this.scope.
        clearErrorCoroutine.scope = scope;
        return clearErrorCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearErrorCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        String str = (String) this.urlState.getValue();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // A null route means nothing is pending, so the coroutine ends without touching the error
        // state or the navigator.
        if (str == null) {
            return unit;
        }
        // When the flag read through PlayerScreenKt.readBooleanState is true, navigation is
        // skipped for this run.
        if (app.player.PlayerScreenKt.readBooleanState(this.valueFlow)) {
            return unit;
        }
        // Before the nav host has set its graph there is nowhere to go yet: the route waits for it.
        if (this.navigator.getCurrentBackStackEntry() == null) {
            return unit;
        }
        // The error is cleared only after all three checks pass, so any early return leaves the
        // current error in place.
        this.errorState.setValue(null);
        androidx.navigation.NavController navController = this.navigator;
        // a failed navigation is ignored
        try {
            navController.navigate(str);
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }
        return unit;
    }
}
