/*
 * Click action that applies one fixed subtitle track to a StreamPlayer and then calls a completion
 * callback. Both modes run identical steps, so the mode value does not change behaviour.
 */
package app.player2;

import app.party.SubtitleTrack;
import app.player3.StreamPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateAndInvokeAction implements Function0 {
    public final StreamPlayer $handler;
    public final Function0 $onDone;
    public final SubtitleTrack $item;
    public final int $switching;

    public SetStateAndInvokeAction(StreamPlayer streamPlayer, SubtitleTrack subtitleTrack, Function0 function0, int i) {
        this.$switching = i;
        this.$handler = streamPlayer;
        this.$item = subtitleTrack;
        this.$onDone = function0;
    }

    @Override
    public final Object invoke() {
        final int mode = this.$switching;
        switch (mode) {
            case 0:
                // selectSubtitle runs first with true as its flag, so the callback runs only after
                // the track is set.
                this.$handler.selectSubtitle(this.$item, true);
                this.$onDone.invoke();
                return Unit.INSTANCE;
            default:
                this.$handler.selectSubtitle(this.$item, true);
                this.$onDone.invoke();
                return Unit.INSTANCE;
        }
    }
}
