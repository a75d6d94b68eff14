package app.player2;

import app.party.PartyRoom;

/**
 * Blanks the message when there is no party room. An existing room leaves the message as it is.
 */
public final class ClearEmptyCoroutine extends t4.j_2 implements A4.e_2 {
    public final O.Y0_2 stateFlow;
    public final O.b0_2 messageState;

    public ClearEmptyCoroutine(O.b0_2 roomState, O.b0_2 messageState, r4.d_2 continuation) {
        super(2, continuation);
        this.stateFlow = roomState;
        this.messageState = messageState;
    }

    @Override
    public final r4.d_2 h(Object scope, r4.d_2 continuation) {
        return new ClearEmptyCoroutine((O.b0_2) this.stateFlow, this.messageState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearEmptyCoroutine coroutine = (ClearEmptyCoroutine) h((L4.B_2) scope, (r4.d_2) continuation);
        n4.y_2 unit = n4.y_2.a;
        // The result of j is discarded, and the unit value is always returned.
        coroutine.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        n4.a_2.e(obj);
        PartyRoom partyRoom = (PartyRoom) this.stateFlow.getValue();
        if (partyRoom == null) {
            this.messageState.setValue("");
        }
        return n4.y_2.a;
    }
}
