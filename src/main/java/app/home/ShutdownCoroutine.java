package app.home;

/**
 * Runs store.b() once when started. h builds a new instance holding the same store and the given
 * scope.
 */
public final class ShutdownCoroutine extends t4.j_2 implements A4.e_2 {
    public Object scope;
    public final f0.n_2 store;

    public ShutdownCoroutine(f0.n_2 store, r4.d_2 continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final r4.d_2 h(Object obj, r4.d_2 continuation) {
        ShutdownCoroutine shutdownCoroutine = new ShutdownCoroutine(this.store, continuation);
        shutdownCoroutine.scope = obj;
        return shutdownCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShutdownCoroutine) h((L4.B_2) obj, (r4.d_2) obj2)).j(n4.y_2.a);
    }

    @Override
    public final Object j(Object obj) {
        n4.a_2.e(obj);
        L4.B_2 coroutineScope = (L4.B_2) this.scope;
        f0.n_2 holder = this.store;
        // Failures are captured and ignored.
        try {
            // This is the only step, so the result is n4.y_2.a whether or not b() throws.
            holder.b();
        } catch (Throwable th) {
            n4.a_2.b(th);
        }
        return n4.y_2.a;
    }
}
