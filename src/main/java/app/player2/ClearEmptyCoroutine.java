/*
 * Clears a message when no party room is present. The coroutine reads the room state once and, if
 * it holds null, writes an empty string into the message state. create copies both states into a
 * fresh instance for each launch. invoke runs that instance's invokeSuspend straight away, so the
 * work finishes without suspending.
 */
package app.player2;

import app.party.PartyRoom;

public final class ClearEmptyCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Typed as read-only State but holds the MutableState passed to the constructor; create casts
     * it back when it copies it into a new instance.
     */
    public final androidx.compose.runtime.State stateFlow;
    public final androidx.compose.runtime.MutableState messageState;

    public ClearEmptyCoroutine(androidx.compose.runtime.MutableState roomState, androidx.compose.runtime.MutableState messageState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.stateFlow = roomState;
        this.messageState = messageState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new ClearEmptyCoroutine((androidx.compose.runtime.MutableState) this.stateFlow, this.messageState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearEmptyCoroutine coroutine = (ClearEmptyCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        PartyRoom partyRoom = (PartyRoom) this.stateFlow.getValue();
        if (partyRoom == null) {
            this.messageState.setValue("");
        }
        return kotlin.Unit.INSTANCE;
    }
}
