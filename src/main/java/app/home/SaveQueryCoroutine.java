package app.home;

/**
 * Navigates once to the route held in queryState, after clearing savedState.
 */
public final class SaveQueryCoroutine extends t4.j_2 implements A4.e_2 {
    public Object scope;
    public final O.b0_2 savedState;
    public final O.b0_2 queryState;
    public final O.Y0_2 lockedState;
    public final T2.E_2 repository;

    public SaveQueryCoroutine(O.b0_2 savedState, O.b0_2 queryState, O.b0_2 lockedState, T2.E_2 repository, r4.d_2 continuation) {
        super(2, continuation);
        this.savedState = savedState;
        this.queryState = queryState;
        this.lockedState = lockedState;
        this.repository = repository;
    }

    @Override
    public final r4.d_2 h(Object obj, r4.d_2 continuation) {
        // h builds a fresh instance per start, holding the given scope.
        SaveQueryCoroutine saveQueryCoroutine = new SaveQueryCoroutine(this.savedState, this.queryState, (O.b0_2) this.lockedState, this.repository, continuation);
        saveQueryCoroutine.scope = obj;
        return saveQueryCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveQueryCoroutine) h((L4.B_2) obj, (r4.d_2) obj2)).j(n4.y_2.a);
    }

    @Override
    public final Object j(Object obj) {
        n4.a_2.e(obj);
        L4.B_2 coroutineScope = (L4.B_2) this.scope;
        String str = (String) this.queryState.getValue();
        n4.y_2 unit = n4.y_2.a;
        // Returns with no effect when the query is null or lockedState is true. savedState is left
        // as it is in both cases.
        if (str == null) {
            return unit;
        }
        if (((Boolean) ((O.b0_2) this.lockedState).getValue()).booleanValue()) {
            return unit;
        }
        // savedState is cleared before navigating, so it stays null even if navigation throws.
        this.savedState.setValue(null);
        T2.E_2 navController = this.repository;
        // Navigation failures are captured and ignored.
        try {
            T2.E_2.n(navController, str, null, 6);
        } catch (Throwable th) {
            n4.a_2.b(th);
        }
        return unit;
    }
}
