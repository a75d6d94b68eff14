package app.player2;

import app.party.StreamApi;
import app.search.Helpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Writes a new toggle value, then reruns applyState using the current text from
 * $autoSubtitle$delegate. Calling this again with the value already set does nothing.
 */
public final class ApplyToggleAction implements Function0 {
    public final O.b0_2 $autoSubtitle$delegate;
    public final O.b0_2 $autoSubtitle$delegate2;
    public final O.b0_2 $autoSubtitle$delegate3;
    public final O.b0_2 $autoSubtitle$delegate4;
    public final O.b0_2 $autoSubtitle$delegate5;
    public final O.b0_2 $activeQuery$delegate;
    public final CoroutineScope $availableSeries$delegate;
    public final StreamApi $repository;
    public final boolean $value;

    public ApplyToggleAction(boolean value, O.b0_2 mutableState3, O.b0_2 mutableState4, Q4.d_2 scope, O.b0_2 mutableState6, O.b0_2 mutableState7, O.b0_2 mutableState8, O.b0_2 mutableState9, StreamApi streamApi) {
        this.$value = value;
        this.$autoSubtitle$delegate3 = mutableState3;
        this.$autoSubtitle$delegate = mutableState4;
        this.$availableSeries$delegate = scope;
        this.$autoSubtitle$delegate2 = mutableState6;
        this.$autoSubtitle$delegate4 = mutableState7;
        this.$autoSubtitle$delegate5 = mutableState8;
        this.$activeQuery$delegate = mutableState9;
        this.$repository = streamApi;
    }

    @Override
    public final Object invoke() {
        final O.b0_2 obj = this.$autoSubtitle$delegate3;
        // only act when the toggle actually changes
        if (Helpers.isEnabled(obj) != this.$value) {
            // The toggle is written before applyState runs, so applyState receives a state that
            // already holds the new value.
            obj.setValue(this.$value);
            String p2 = (String) this.$autoSubtitle$delegate.getValue();
            Helpers.applyState(this.$availableSeries$delegate, this.$autoSubtitle$delegate2, obj, this.$autoSubtitle$delegate4, this.$autoSubtitle$delegate5, this.$activeQuery$delegate, this.$repository, p2);
        }
        return Unit.INSTANCE;
    }
}
