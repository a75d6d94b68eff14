/*
 * Runs RemoteComposables.sendVolume with a fixed set of captured states, a scope and a party
 * session. The two constructors differ only in whether the flag state or the float holder comes
 * first, and that order picks the mode. The flag-first constructor sets mode 0, which inverts the
 * flag before sending. The holder-first one sets mode 1, which sends without changing it.
 */
package app.player2;

import app.party.PartySession;

/* Mode 0 inverts the flag state before calling RemoteComposables.sendVolume; mode 1 only calls it. */
public final class ToggleFlagAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableFloatState holder;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final PartySession party;
    public final androidx.compose.runtime.MutableState changedState;
    public final int mode;

    /**
     * Swapping the first two arguments selects the other constructor, since their types differ,
     * and so changes the behaviour.
     */
    public ToggleFlagAction(androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableFloatState holder, kotlinx.coroutines.CoroutineScope scope, PartySession party, androidx.compose.runtime.MutableState changedState) {
        this.mode = 0;
        this.flagState = flagState;
        this.holder = holder;
        // scope is stored as kotlinx.coroutines.CoroutineScope and cast back to kotlinx.coroutines.CoroutineScope on use. Both constructors accept only
        // kotlinx.coroutines.CoroutineScope, so that cast cannot fail.
        this.scope = scope;
        this.party = party;
        this.changedState = changedState;
    }

    public ToggleFlagAction(androidx.compose.runtime.MutableFloatState holder, androidx.compose.runtime.MutableState flagState, kotlinx.coroutines.CoroutineScope scope, PartySession party, androidx.compose.runtime.MutableState changedState) {
        this.mode = 1;
        this.flagState = flagState;
        this.holder = holder;
        this.scope = scope;
        this.party = party;
        this.changedState = changedState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // The flag is flipped before the call, so sendVolume gets a state that already
                // holds the new value; for example, a false flag is already true when it runs.
                this.flagState.setValue(!RemoteComposables.readFlag(this.flagState));
                RemoteComposables.sendVolume(this.flagState, this.holder, (kotlinx.coroutines.CoroutineScope)this.scope, this.party, this.changedState);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                RemoteComposables.sendVolume(this.flagState, this.holder, (kotlinx.coroutines.CoroutineScope)this.scope, this.party, this.changedState);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
