package app.player2;

public final class ClearErrorCoroutine extends t4.j_2 implements A4.e_2 {
    public final O.b0_2 errorState;
    public final O.b0_2 urlState;
    public Object scope;
    public final O.Y0_2 valueFlow;
    public final T2.E_2 navigator;

    public ClearErrorCoroutine(O.b0_2 errorState, O.b0_2 urlState, O.b0_2 valueState, T2.E_2 navController, r4.d_2 continuation) {
        super(2, continuation);
        this.errorState = errorState;
        this.urlState = urlState;
        this.valueFlow = valueState;
        this.navigator = navController;
    }

    @Override
    public final r4.d_2 h(Object scope, r4.d_2 continuation) {
        O.b0_2 mutableState = this.urlState;
        O.b0_2 valueState = (O.b0_2) this.valueFlow;
        T2.E_2 navController = this.navigator;
        ClearErrorCoroutine clearErrorCoroutine = new ClearErrorCoroutine(this.errorState, mutableState, valueState, navController, continuation);
        clearErrorCoroutine.scope = scope;
        return clearErrorCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearErrorCoroutine) h((L4.B_2) scope, (r4.d_2) continuation)).j(n4.y_2.a);
    }

    @Override
    public final Object j(Object obj) {
        n4.a_2.e(obj);
        L4.B_2 coroutineScope = (L4.B_2) this.scope;
        String str = (String) this.urlState.getValue();
        n4.y_2 unit = n4.y_2.a;
        // Without a route there is nothing to do, and the error is kept.
        if (str == null) {
            return unit;
        }
        // A blocked state also leaves the error and the route untouched.
        if (ActivationChecker.isBlocked((O.b0_2) this.valueFlow)) {
            return unit;
        }
        // The error is cleared before navigating, so it is gone even if navigation fails.
        this.errorState.setValue(null);
        T2.E_2 navController = this.navigator;
        // a failed navigation is ignored
        try {
            T2.E_2.n(navController, str, null, 6);
        } catch (Throwable e) {
            n4.a_2.b(e);
        }
        return unit;
    }
}
