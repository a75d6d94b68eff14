/*
 * Switches the player's audio to the track given by a captured AudioOption's index, then runs a
 * follow-up action. Both branches do the same thing, so the variant has no effect on behaviour.
 */
package app.player2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.player3.AudioOption;
import app.player3.StreamPlayer;

public final class PlayerTrackSwitchAction implements Function0 {
    public final int variant;
    public final StreamPlayer player;
    public final AudioOption trackRef;
    public final Function0 next;

    public PlayerTrackSwitchAction(StreamPlayer exoPlayer, AudioOption trackOption, Function0 function0, int i) {
        this.variant = i;
        this.player = exoPlayer;
        this.trackRef = trackOption;
        this.next = function0;
    }

    @Override
    public Object invoke() {
        switch (this.variant) {
            case 0: {
                // The index is read when the action runs, not at construction, so it is whatever
                // getIndex returns at that moment.
                int audioGroupIndex = this.trackRef.getIndex();
                this.player.selectAudio(audioGroupIndex);
                this.next.invoke();
                return Unit.INSTANCE;
            }
            default: {
                int audioGroupIndex = this.trackRef.getIndex();
                this.player.selectAudio(audioGroupIndex);
                this.next.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
