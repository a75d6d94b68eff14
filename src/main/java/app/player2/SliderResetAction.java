package app.player2;

import app.player3.StreamPlayer;
import java.util.List;

public final class SliderResetAction implements A4.a_2 {
    public final float rate;
    public final O.b0_2 choiceState;
    public final StreamPlayer holder;

    public SliderResetAction(StreamPlayer holder, float rate, O.b0_2 choiceState) {
        this.holder = holder;
        this.rate = rate;
        this.choiceState = choiceState;
    }

    @Override
    public final Object invoke() {
        E1.b_2 player = holder.exoPlayer;
        // The rate reaches the player first; if that call throws, choiceState keeps its previous
        // value.
        player.r(rate);
        List options = PlayerScreens.issueOptions;
        choiceState.setValue(rate);
        return n4.y_2.a;
    }
}
