package app.player2;

import app.player3.StreamPlayer;

/* Passes the stored value to the player (modes 0-3) or to a one-argument callback (other modes). */
public final class CallbackAction2 implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object callback;
    public final int value;

    /**
     * The argument order is (value, mode, callback). callback must be a StreamPlayer for modes 0-3
     * and an kotlin.jvm.functions.Function1 for any other mode, or the cast throws ClassCastException.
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
                ((StreamPlayer)callback).setLoudness(value);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Integer i = value;
                ((StreamPlayer)callback).setSleepTimer(i);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                ((StreamPlayer)callback).setLoudness(value);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Integer i = value;
                ((StreamPlayer)callback).setSleepTimer(i);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Integer i = value;
                ((kotlin.jvm.functions.Function1)callback).invoke(i);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
