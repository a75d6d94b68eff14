package app.player2;

import app.home.JoinPartyCoroutine;
import app.party.PartySession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0 delegates to submitJoin. Any other kind checks the input here and then creates a
 * JoinPartyCoroutine.
 */
public final class JoinPartyAction2 implements Function0 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final CoroutineScope scope;
    public final O.b0_2 codeField;
    public final O.b0_2 nameField;
    public final O.b0_2 statusField;
    public final PartySession navigator;

    public JoinPartyAction2(Q4.d_2 scope, O.b0_2 codeField, O.b0_2 nameField, O.b0_2 statusField, PartySession navigator, int kind) {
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
            case 0:
                PartySession partySession = this.navigator;
                Q4.d_2 appState = (Q4.d_2) this.scope;
                WatchPartyScreens.submitJoin(appState, this.codeField, this.nameField, this.statusField, partySession);
                return Unit.INSTANCE;
            default:
                // For example, a three-character code shows the prompt. A code of four or more
                // characters with a name goes on.
                O.b0_2 mutableState = this.codeField;
                // A code needs at least four characters and the name must not be blank.
                if (((String) mutableState.getValue()).length() < 4 || I4.o_2.M0((String) this.nameField.getValue())) {
                    // On failure no coroutine is created.
                    this.statusField.setValue("Enter the party code and your name.");
                    return Unit.INSTANCE;
                }
                O.b0_2 mutableState2 = this.statusField;
                // The same status state that shows "Joining" is passed to the coroutine, after
                // this value is set.
                mutableState2.setValue("Joining");
                JoinPartyCoroutine joinPartyCoroutine = new JoinPartyCoroutine(this.navigator, mutableState, this.nameField, mutableState2, null);
                L4.E_2.v(this.scope, null, null, joinPartyCoroutine, 3);
                return Unit.INSTANCE;
        }
    }
}
