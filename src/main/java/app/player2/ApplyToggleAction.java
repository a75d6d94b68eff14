/*
 * Writes a target boolean into a toggle state and re-runs ListSectionComposable.updateSelection
 * with the current query string, but only when the stored toggle differs from the target. Several
 * fields share one name stem, so identify each by the constructor parameter stored in it rather
 * than by its name.
 */
package app.player2;

import api.MediaApi;
import app.ui.compose.ListSectionComposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyToggleAction implements Function0 {
    public final androidx.compose.runtime.MutableState $autoSubtitle$delegate;
    public final androidx.compose.runtime.MutableState $autoSubtitle$delegate2;
    public final androidx.compose.runtime.MutableState $autoSubtitle$delegate3;
    public final androidx.compose.runtime.MutableState $autoSubtitle$delegate4;
    public final androidx.compose.runtime.MutableState $autoSubtitle$delegate5;
    public final androidx.compose.runtime.MutableState $activeQuery$delegate;
    public final CoroutineScope $availableSeries$delegate;
    public final MediaApi $repository;
    public final boolean $value;

    /**
     * Parameter order is: the target value, the toggle state, the query-string state, the scope,
     * four more states passed straight through to updateSelection, and then the API instance.
     */
    public ApplyToggleAction(boolean value, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4, CoroutineScope scope, androidx.compose.runtime.MutableState mutableState6, androidx.compose.runtime.MutableState mutableState7, androidx.compose.runtime.MutableState mutableState8, androidx.compose.runtime.MutableState mutableState9, MediaApi streamApi) {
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
        final androidx.compose.runtime.MutableState obj = this.$autoSubtitle$delegate3;
        // only act when the toggle actually changes
        if (ListSectionComposable.isToggled(obj) != this.$value) {
            // The new value is written before updateSelection runs, so that call already sees the
            // flipped toggle. Example: stored false and $value true makes the state true and
            // rebuilds the selection; a second call with true then does nothing.
            obj.setValue(this.$value);
            // The query comes from the second constructor argument's state. A non-String value
            // there fails this cast.
            String p2 = (String) this.$autoSubtitle$delegate.getValue();
            ListSectionComposable.updateSelection(this.$availableSeries$delegate, this.$autoSubtitle$delegate2, obj, this.$autoSubtitle$delegate4, this.$autoSubtitle$delegate5, this.$activeQuery$delegate, p2);
        }
        return Unit.INSTANCE;
    }
}
