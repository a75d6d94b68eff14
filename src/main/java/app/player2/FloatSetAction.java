/*
 * Function0 that applies the captured caption scale to a StreamPlayer each time it is invoked.
 */
package app.player2;

import app.player3.StreamPlayer;

public final class FloatSetAction implements kotlin.jvm.functions.Function0 {

    public final int variant;
    public final StreamPlayer player;
    public final float value;

    public FloatSetAction(StreamPlayer player, float value, int variant) {
        this.variant = variant;
        this.player = player;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Both branches call setCaptionScale with the same value, so variant has no effect on the
        // result.
        switch (variant) {
            case 0:
                this.player.setCaptionScale(this.value);
                return kotlin.Unit.INSTANCE;
            default:
                this.player.setCaptionScale(this.value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
