/*
 * Lifecycle observer that pauses the player and saves its progress when the owner goes to the
 * background, and resumes it when the owner returns. The player is read from slot 0 of a shared
 * array on every event, so the array's owner can swap or clear the player after registration. A
 * null slot turns every event into a no-op.
 */
package app.player2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.player3.StreamPlayer;

public final class PlaybackLifecycleObserver implements LifecycleEventObserver {
    /**
     * Only index 0 is read. An empty array throws ArrayIndexOutOfBoundsException on the events
     * handled below.
     */
    public final StreamPlayer[] $player$delegate;
    public final int $switching;

    public PlaybackLifecycleObserver(StreamPlayer[] streamPlayerArr, int i) {
        this.$switching = i;
        this.$player$delegate = streamPlayerArr;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        final int mode = this.$switching;
        // mode 0 reacts to stop/start, the other mode to pause/resume
        switch (mode) {
            case 0:
                {
                    final StreamPlayer[] players = this.$player$delegate;
                    // pauseForBackground runs before saveProgress, so progress is saved after the
                    // pause. Slot 0 is reread between the two calls rather than cached.
                    if (event == Lifecycle.Event.ON_STOP) {
                        StreamPlayer streamPlayer = players[0];
                        if (streamPlayer != null) {
                            streamPlayer.pauseForBackground();
                        }
                        StreamPlayer streamPlayer2 = players[0];
                        if (streamPlayer2 != null) {
                            streamPlayer2.saveProgress();
                        }
                    }
                    if (event == Lifecycle.Event.ON_START) {
                        // Every other lifecycle event fails both checks and does nothing.
                        StreamPlayer streamPlayer = players[0];
                        if (streamPlayer != null) {
                            streamPlayer.resumeFromBackground();
                        }
                    }
                    return;
                }
            default:
                {
                    final StreamPlayer[] players = this.$player$delegate;
                    if (event == Lifecycle.Event.ON_PAUSE) {
                        StreamPlayer streamPlayer = players[0];
                        if (streamPlayer != null) {
                            streamPlayer.pauseForBackground();
                        }
                        StreamPlayer streamPlayer2 = players[0];
                        if (streamPlayer2 != null) {
                            streamPlayer2.saveProgress();
                        }
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        StreamPlayer streamPlayer = players[0];
                        if (streamPlayer != null) {
                            streamPlayer.resumeFromBackground();
                        }
                    }
                    return;
                }
        }
    }
}
