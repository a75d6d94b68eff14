/*
 * Function0 that applies a captured playback rate to the StreamPlayer's ExoPlayer and then records
 * the same rate in choiceState.
 */
package app.player2;

import app.player3.StreamPlayer;
import java.util.List;

public final class SliderResetAction implements kotlin.jvm.functions.Function0 {
    public final float rate;
    public final androidx.compose.runtime.MutableState choiceState;
    public final StreamPlayer holder;

    public SliderResetAction(StreamPlayer holder, float rate, androidx.compose.runtime.MutableState choiceState) {
        this.holder = holder;
        this.rate = rate;
        this.choiceState = choiceState;
    }

    @Override
    public final Object invoke() {
        androidx.media3.common.Player player = holder.getExoPlayer();
        player.setPlaybackSpeed(rate);
        List options = PlayerScreens.getREPORT_REASONS();
        // The rate is boxed as a Float, so choiceState must hold Float values for its readers'
        // casts to succeed.
        choiceState.setValue(rate);
        return kotlin.Unit.INSTANCE;
    }
}
