package app.home;

/**
 * Holds the state of one suspended SessionState.syncSessionState call. j stores the result and
 * resumes it with this frame.
 */
public final class RepositorySaveContinuation extends t4.c_2 {
    public Object pendingValue;
    public final SessionState owner;
    public int labelBits;

    public RepositorySaveContinuation(SessionState sessionState, r4.d_2 continuation) {
        super(continuation);
        this.owner = sessionState;
    }

    @Override
    public final Object j(Object obj) {
        this.pendingValue = obj;
        // Marks the call as a resumption of this frame.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.syncSessionState(this);
    }
}
