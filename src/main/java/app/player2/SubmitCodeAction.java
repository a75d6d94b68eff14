/*
 * Handles two submit actions over a CoroutineScope, a PartySession and two MutableState fields.
 * The constructor chosen fixes which one runs. Kind 0 connects to a remote only when the code
 * field holds exactly six characters; otherwise it writes a prompt into the status field. Kind 1
 * writes an opening message into the code field and launches FlyCastOpener with both fields. In
 * both kinds, invoke returns Unit without waiting.
 */
package app.player2;

import app.home.FlyCastOpener;
import app.party.PartySession;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class SubmitCodeAction implements Function0 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final CoroutineScope scope;
    public final androidx.compose.runtime.MutableState codeField;
    public final PartySession navigator;
    public final androidx.compose.runtime.MutableState statusField;

    /**
     * Fixes kind 0; the parameter order (codeField, scope, statusField, navigator) is what tells
     * it apart from the kind-1 constructor.
     */
    public SubmitCodeAction(androidx.compose.runtime.MutableState codeField, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState statusField, PartySession navigator) {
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
        androidx.compose.runtime.MutableState mutableState = this.statusField;
        PartySession partySession = this.navigator;
        androidx.compose.runtime.MutableState mutableState2 = this.codeField;
        switch (this.kind) {
            case 0:
                List list = RemoteComposables.categories;
                // Exact length: "12345" and "1234567" both fail, and only a six-character value
                // connects.
                if (((String) mutableState2.getValue()).length() == 6) {
                    // connect gets the status field as its second argument, so it can report
                    // progress there.
                    RemoteComposables.connect((kotlinx.coroutines.CoroutineScope) coroutineScope, mutableState, partySession, (String) mutableState2.getValue());
                    return unit;
                }
                mutableState.setValue("Enter the six digits shown on the TV.");
                return unit;
            default:
                // Kind 1 writes this text into the field stored as codeField, then passes the
                // status field and that field to FlyCastOpener in that order.
                mutableState2.setValue("Opening FlyCast");
                // Uses launch's default context and start mode; the opener runs after invoke has
                // returned.
                kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new FlyCastOpener(partySession, mutableState, mutableState2, null), 3, null);
                return unit;
        }
    }

    /**
     * Fixes kind 1, taking scope first and statusField last.
     */
    public SubmitCodeAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState codeField, PartySession navigator, androidx.compose.runtime.MutableState statusField) {
        this.kind = 1;
        this.scope = scope;
        this.codeField = codeField;
        this.navigator = navigator;
        this.statusField = statusField;
    }
}
