/*
 * Holds two process-wide boolean state flows, each starting at false, plus a static counter that
 * starts at its default of zero.
 */
package app.player2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class SharedFlags {
    public static int counter;
    public static final MutableStateFlow<Boolean> loadingFlow;
    public static final MutableStateFlow<Boolean> busyFlow;

    static {
        Boolean initial = Boolean.FALSE;
        loadingFlow = StateFlowKt.MutableStateFlow(initial);
        busyFlow = StateFlowKt.MutableStateFlow(initial);
    }
}
