package app.player2;

import app.home.FlyCastOpener;
import app.party.PartySession;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * The constructor used fixes kind. The two constructors take the same types in a different order.
 */
public final class SubmitCodeAction implements Function0 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final CoroutineScope scope;
    public final O.b0_2 codeField;
    public final PartySession navigator;
    public final O.b0_2 statusField;

    public SubmitCodeAction(O.b0_2 codeField, Q4.d_2 scope, O.b0_2 statusField, PartySession navigator) {
        this.kind = 0;
        this.codeField = codeField;
        this.scope = scope;
        this.statusField = statusField;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = this.scope;
        O.b0_2 mutableState = this.statusField;
        PartySession partySession = this.navigator;
        O.b0_2 mutableState2 = this.codeField;
        switch (this.kind) {
            case 0:
                List list = RemoteComposables.categories;
                // Exactly six characters are required: "123456" connects, while "12345" and
                // "1234567" show the prompt.
                if (((String) mutableState2.getValue()).length() == 6) {
                    RemoteComposables.connect((Q4.d_2) coroutineScope, mutableState, partySession, (String) mutableState2.getValue());
                    return unit;
                }
                mutableState.setValue("Enter the six digits shown on the TV.");
                return unit;
            default:
                // In this kind codeField receives the text. FlyCastOpener then gets the status
                // state before the code state.
                mutableState2.setValue("Opening FlyCast");
                L4.E_2.v(coroutineScope, null, null, new FlyCastOpener(partySession, mutableState, mutableState2, null), 3);
                return unit;
        }
    }

    /**
     * The order scope, codeField, navigator, statusField selects kind 1.
     */
    public SubmitCodeAction(Q4.d_2 scope, O.b0_2 codeField, PartySession navigator, O.b0_2 statusField) {
        this.kind = 1;
        this.scope = scope;
        this.codeField = codeField;
        this.navigator = navigator;
        this.statusField = statusField;
    }
}
