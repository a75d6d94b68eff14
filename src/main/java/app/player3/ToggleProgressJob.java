package app.player3;

public final class ToggleProgressJob extends t4.j_2 implements A4.e_2 {

    public final StreamPlayer scope;
    public final CleanWindow isPlaying;

    public ToggleProgressJob(StreamPlayer player, CleanWindow cleanWindow, r4.d_2 completion) {
        this.scope = player;
        this.isPlaying = cleanWindow;
        super(2, completion);
    }

    @Override
    public final r4.d_2 h(Object value, r4.d_2 completion) {
        return new ToggleProgressJob(this.scope, this.isPlaying, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ToggleProgressJob) h((L4.B_2) value, (r4.d_2) completion)).j(n4.y_2.a);
    }

    @Override
    public final Object j(Object result) {
        n4.a_2.e(result);
        n4.y_2 unit = n4.y_2.a;
        StreamPlayer streamPlayer = this.scope;
        if (streamPlayer != null) {
            P1.E_2 player = streamPlayer.exoPlayer;
            if (player != null) {
                if (this.isPlaying != null) {
                    player.f0(0.0f);
                } else {
                    player.l0();
                    if (player.a0 == 0.0f) {
                        player.f0(1.0f);
                    }
                }
            }
        }
        return unit;
    }
}
