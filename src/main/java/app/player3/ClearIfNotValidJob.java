package app.player3;

import app.player.PlayerScreen;

public final class ClearIfNotValidJob extends t4.j_2 implements A4.e_2 {
    public final O.b0_2 $state;
    public final O.b0_2 $target;

    public ClearIfNotValidJob(O.b0_2 state, O.b0_2 target, r4.d_2 completion) {
        this.$state = state;
        this.$target = target;
        super(2, completion);
    }

    @Override
    public final r4.d_2 h(Object value, r4.d_2 completion) {
        return new ClearIfNotValidJob(this.$state, this.$target, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ClearIfNotValidJob job = (ClearIfNotValidJob) h((L4.B_2) value, (r4.d_2) completion);
        n4.y_2 unit = n4.y_2.a;
        job.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object result) {
        n4.a_2.e(result);
        if (!PlayerScreen.isValid(this.$state)) {
            this.$target.setValue(null);
        }
        return n4.y_2.a;
    }
}
