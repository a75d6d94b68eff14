/*
 * Clears one player setting and then runs the follow-up action. Variant 0 and any value outside 1
 * and 2, negatives included, remove the quality cap. Variants 1 and 2 turn subtitles off by
 * selecting none.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.player3.StreamPlayer;

public final class PlayerHideAction implements Function0 {
    public final int variant;
    public final StreamPlayer player;
    public final Function0 next;

    public PlayerHideAction(StreamPlayer exoPlayer, Function0 function0, int i) {
        this.variant = i;
        this.player = exoPlayer;
        this.next = function0;
    }

    @Override
    public Object invoke() {
        StreamPlayer exoPlayer = this.player;
        Function0 function0 = this.next;
        switch (this.variant) {
            case 0:
                exoPlayer.setQualityCap(null);
                // next runs only after the player call returns. If that call throws, the follow-up
                // is skipped.
                function0.invoke();
                return Unit.INSTANCE;
            case 1:
                exoPlayer.selectSubtitle(null, true);
                function0.invoke();
                return Unit.INSTANCE;
            case 2:
                exoPlayer.selectSubtitle(null, true);
                function0.invoke();
                return Unit.INSTANCE;
            default:
                exoPlayer.setQualityCap(null);
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
