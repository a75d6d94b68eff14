package app.player2;

import app.player3.StreamPlayer;

/* Passes the stored value to the player (modes 0-3) or to a one-argument callback (other modes). */
public final class CallbackAction2 implements A4.a_2 {
    public final int mode;
    public final Object callback;
    public final int value;

    /**
     * The argument order is (value, mode, callback). callback must be a StreamPlayer for modes 0-3
     * and an A4.c_2 for any other mode, or the cast throws ClassCastException.
     */
    public CallbackAction2(int value, int mode, Object callback) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 2 both call setVolumeBoost, and modes 1 and 3 both call setSleepTimer with
        // the boxed value.
        switch (mode) {
            case 0: {
                ((StreamPlayer)callback).setVolumeBoost(value);
                return n4.y_2.a;
            }
            case 1: {
                Integer i = value;
                ((StreamPlayer)callback).setSleepTimer(i);
                return n4.y_2.a;
            }
            case 2: {
                ((StreamPlayer)callback).setVolumeBoost(value);
                return n4.y_2.a;
            }
            case 3: {
                Integer i = value;
                ((StreamPlayer)callback).setSleepTimer(i);
                return n4.y_2.a;
            }
            default: {
                Integer i = value;
                ((A4.c_2)callback).invoke(i);
                return n4.y_2.a;
            }
        }
    }
}
