/*
 * Continuation object for SeekPreviewManager.loadTrack; resuming it stores the result and calls
 * loadTrack again with this object.
 */
package app.player3;

public final class NamedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public SeekPreviewManager savedManager;
    public String savedName;
    public final SeekPreviewManager manager;

    public NamedContinuation(SeekPreviewManager seekPreviewManager, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.manager = seekPreviewManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set before re-entry, and both leading arguments are passed as
        // null.
        this.label |= 0x80000000;
        return this.manager.loadTrack(null, null, this);
    }
}
