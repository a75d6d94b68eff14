/*
 * A Compose disposal result that undoes a lifecycle setup when its effect leaves. It removes the
 * observer from the lifecycle, releases the player in the first array slot if there is one, and
 * then empties that slot. Both caseIndex branches perform the same steps.
 */
package app.player2;

import app.player3.StreamPlayer;

public final class ObserverDisposer implements androidx.compose.runtime.DisposableEffectResult {
    public final androidx.lifecycle.Lifecycle liveData;
    public final androidx.lifecycle.LifecycleObserver observer;
    /**
     * Only index 0 is read or written here; clearing it after release means anyone else holding
     * this array sees null rather than a released player.
     */
    public final StreamPlayer[] controllers;
    public final int caseIndex;

    public ObserverDisposer(androidx.lifecycle.Lifecycle liveData, androidx.lifecycle.LifecycleObserver observer, StreamPlayer[] players, int i) {
        this.caseIndex = i;
        this.liveData = liveData;
        this.observer = observer;
        this.controllers = players;
    }

    @Override
    public final void dispose() {
        switch (this.caseIndex) {
            case 0:
                this.liveData.removeObserver(this.observer);
                StreamPlayer streamPlayer = this.controllers[0];
                if (streamPlayer != null) {
                    streamPlayer.release();
                }
                this.controllers[0] = null;
                return;
            default:
                this.liveData.removeObserver(this.observer);
                StreamPlayer streamPlayer2 = this.controllers[0];
                if (streamPlayer2 != null) {
                    streamPlayer2.release();
                }
                this.controllers[0] = null;
                return;
        }
    }
}
