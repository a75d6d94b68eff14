/*
 * Runs a one-step update on a single Compose MutableState when invoked as a no-argument callback.
 * The integer kind, fixed at construction, picks the update: store TRUE, store FALSE, store null,
 * store one of two fixed strings, or flip the current Boolean. Each call returns Unit. No state is
 * kept between calls beyond the held MutableState.
 */
package app.player2;



// Writes a fixed value into the state, or toggles it; kind selects which.
public final class BooleanStateAction implements kotlin.jvm.functions.Function0 {
    /**
     * Different kinds can have the same effect. For example, 1, 2, 10, 14, 16, 17 and 24 all store
     * FALSE. Any kind above 25, or any negative kind, falls to the default branch and stores TRUE.
     */
    public final int kind;
    public final androidx.compose.runtime.MutableState state;

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableState mutableState = this.state;
        switch (this.kind) {
            case 0:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                break;
            // Toggle kinds 3, 9 and 20 read the current value and cast it to Boolean. If the state
            // holds null or a String (kinds 5 and 7 can leave it that way), the cast or unboxing
            // throws instead of toggling.
            case 3:
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                break;
            case 4:
                mutableState.setValue(Boolean.TRUE);
                break;
            // Null-storing kinds (5, 6, 11, 12, 13, 15, 21, 22) only make sense for a state whose
            // type allows null.
            case 5:
                mutableState.setValue(null);
                break;
            case 6:
                mutableState.setValue(null);
                break;
            // Kinds 7 and 8 store text rather than a Boolean, so this action may be given a state
            // whose content is not a flag at all.
            case 7:
                mutableState.setValue("pair");
                break;
            case 8:
                mutableState.setValue("code");
                break;
            case 9:
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                break;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 11:
                mutableState.setValue(null);
                break;
            case 12:
                mutableState.setValue(null);
                break;
            case 13:
                mutableState.setValue(null);
                break;
            case 14:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 15:
                mutableState.setValue(null);
                break;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 18:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 19:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 20:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 21:
                mutableState.setValue(null);
                break;
            case 22:
                mutableState.setValue(null);
                break;
            case 23:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 25:
                mutableState.setValue(Boolean.TRUE);
                break;
            default:
                mutableState.setValue(Boolean.TRUE);
                break;
        }
        return unit;
    }

    public BooleanStateAction(androidx.compose.runtime.MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }
}
