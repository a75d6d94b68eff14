/*
 * A suspend lambda that decides, once, how to pair a session. If the code field holds exactly six
 * characters and a party code was given, it connects through RemoteComposables.connect. Otherwise,
 * for a host only, it marks the joined field true and launches LoadEpisodesContinuation in the
 * same scope. For a non-host without a valid code it does nothing. The captured fields are shared
 * Compose state that the launched work and this body both read or write.
 */
package app.player2;

import app.party.PartySession;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PairingCoroutine extends SuspendLambda implements Function2 {
    public final String $partyCode;
    public final androidx.compose.runtime.MutableState $codeField;
    public final CoroutineScope $scope;
    public final androidx.compose.runtime.MutableState $nameField;
    public final PartySession $navigator;
    public final boolean $isHost;
    public final androidx.compose.runtime.MutableState $joinedField;
    public final androidx.compose.runtime.MutableState $errorField;

    public PairingCoroutine(String partyCode, androidx.compose.runtime.MutableState codeField, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState nameField, PartySession navigator, boolean isHost, androidx.compose.runtime.MutableState joinedField, androidx.compose.runtime.MutableState errorField, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.$partyCode = partyCode;
        this.$codeField = codeField;
        this.$scope = scope;
        this.$nameField = nameField;
        this.$navigator = navigator;
        this.$isHost = isHost;
        this.$joinedField = joinedField;
        this.$errorField = errorField;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PairingCoroutine(this.$partyCode, this.$codeField, (kotlinx.coroutines.CoroutineScope) this.$scope, this.$nameField, this.$navigator, this.$isHost, this.$joinedField, this.$errorField, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke runs on a new instance, so the captured fields are never changed between
        // runs.
        return ((PairingCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure, before any field is touched.
        ResultKt.throwOnFailure(result);
        List list = RemoteComposables.categories;
        // For example, code field "123456" with a non-null party code connects; "12345", or a null
        // party code, falls to the host check. connect receives the code field's value, not
        // $partyCode.
        if (((String) this.$codeField.getValue()).length() == 6 && this.$partyCode != null) {
            RemoteComposables.connect((kotlinx.coroutines.CoroutineScope) this.$scope, this.$nameField, this.$navigator, (String) this.$codeField.getValue());
        } else if (this.$isHost) {
            // joinedField turns true before loading starts, and the same field is handed to the
            // loader, which may change it again.
            this.$joinedField.setValue(true);
            // Launched with launch's default context and start mode; this body returns without
            // waiting for the load.
            kotlinx.coroutines.BuildersKt.launch$default((kotlinx.coroutines.CoroutineScope) this.$scope, null, null, new LoadEpisodesContinuation(this.$navigator, this.$errorField, this.$joinedField, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
