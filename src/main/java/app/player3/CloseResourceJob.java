package app.player3;

public final class CloseResourceJob extends t4.j_2 implements A4.e_2 {
    public Object scope;
    public final f0.n_2 $resource;

    public CloseResourceJob(f0.n_2 resource, r4.d_2 completion) {
        this.$resource = resource;
        super(2, completion);
    }

    @Override
    public final r4.d_2 h(Object scope, r4.d_2 completion) {
        CloseResourceJob closeResourceJob = new CloseResourceJob(this.$resource, completion);
        closeResourceJob.scope = scope;
        return closeResourceJob;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CloseResourceJob closeResourceJob = (CloseResourceJob) h((L4.B_2) scope, (r4.d_2) completion);
        n4.y_2 unit = n4.y_2.a;
        closeResourceJob.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object result) {
        n4.a_2.e(result);
        L4.B_2 coroutineScope = (L4.B_2) this.scope;
        f0.n_2 resource = this.$resource;
        try {
            resource.b();
        } catch (Throwable th) {
            n4.a_2.b(th);
        }
        return n4.y_2.a;
    }
}
