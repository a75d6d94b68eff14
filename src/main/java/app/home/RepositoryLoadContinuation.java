package app.home;

/**
 * Holds the state of one suspended SessionState.syncLoginState call. j stores the result and
 * resumes it with this frame.
 */
public final class RepositoryLoadContinuation extends t4.c_2 {
    public Object pendingValue;
    public final SessionState owner;
    public int labelBits;

    public RepositoryLoadContinuation(SessionState sessionState, r4.d_2 continuation) {
        super(continuation);
        this.owner = sessionState;
    }

    @Override
    public final Object j(Object obj) {
        this.pendingValue = obj;
        // Marks the call as a resumption of this frame.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.syncLoginState(this);
    }
}
