/*
 * Starts a watch-party join from three shared MutableState fields (code, name, status), a
 * CoroutineScope and a PartySession. Kind 0 hands them straight to WatchPartyScreens.joinParty.
 * Any other kind first checks the code and name, writes a prompt into the status field and stops
 * if they fail, or else sets the status to "Joining" and then calls joinParty. The fields are read
 * when invoked, not when built, so they reflect the latest input.
 */
package app.player2;

import app.party.PartySession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class JoinPartyAction2 implements Function0 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final CoroutineScope scope;
    public final androidx.compose.runtime.MutableState codeField;
    public final androidx.compose.runtime.MutableState nameField;
    public final androidx.compose.runtime.MutableState statusField;
    public final PartySession navigator;

    public JoinPartyAction2(CoroutineScope scope, androidx.compose.runtime.MutableState codeField, androidx.compose.runtime.MutableState nameField, androidx.compose.runtime.MutableState statusField, PartySession navigator, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.codeField = codeField;
        this.nameField = nameField;
        this.statusField = statusField;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            // No validation and no status change here: joinParty receives whatever the fields
            // hold.
            case 0:
                PartySession partySession = this.navigator;
                CoroutineScope appState = this.scope;
                WatchPartyScreens.joinParty(appState, this.codeField, this.nameField, this.statusField, partySession);
                return Unit.INSTANCE;
            default:
                // The code field's value is cast to String, so it must hold a non-null String or
                // the check throws.
                androidx.compose.runtime.MutableState mutableState = this.codeField;
                // A code needs at least four characters and the name must not be blank.
                if (((String) mutableState.getValue()).length() < 4 || kotlin.text.StringsKt.isBlank((String) this.nameField.getValue())) {
                    // For example, code "ABC" (length 3), or any name that is only spaces, stops
                    // here, and joinParty is not called.
                    this.statusField.setValue("Enter the party code and your name.");
                    return Unit.INSTANCE;
                }
                androidx.compose.runtime.MutableState mutableState2 = this.statusField;
                // The status is set before the call, so joinParty receives a status field that
                // already reads "Joining".
                mutableState2.setValue("Joining");
                WatchPartyScreens.joinParty(this.scope, mutableState, this.nameField, mutableState2, this.navigator);
                return Unit.INSTANCE;
        }
    }
}
