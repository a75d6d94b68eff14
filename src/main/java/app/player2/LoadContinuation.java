package app.player2;

import app.party.PartySession;

// Continuation state of RemoteComposables.startPlayback.
public final class LoadContinuation extends t4.c_2 {
    public PartySession session;
    public Object result;
    public int label;

    public LoadContinuation(r4.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return RemoteComposables.startPlayback(null, null, null, this);
    }
}
