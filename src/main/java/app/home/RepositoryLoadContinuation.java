package app.home;

/**
 * Holds the state of one suspended SessionState.syncLoginState call. invokeSuspend stores the result and
 * resumes it with this frame.
 */
public final class RepositoryLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object pendingValue;
    public final SessionState owner;
    public int labelBits;

    public RepositoryLoadContinuation(SessionState sessionState, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = sessionState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingValue = obj;
        // Marks the call as a resumption of this frame.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.syncLoginState(this);
    }
}
