/*
 * Continuation object for SeekPreviewManager.getThumbnail; resuming it stores the result and calls
 * getThumbnail again with 0.0 and this object.
 */
package app.player3;

public final class SequenceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public SeekPreviewManager savedManager;
    public SeekPreviewManager.Tile savedItem;
    public int savedIndex;
    public final SeekPreviewManager manager;

    public SequenceContinuation(SeekPreviewManager seekPreviewManager, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.manager = seekPreviewManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set before re-entry.
        this.label |= 0x80000000;
        return this.manager.getThumbnail(0.0d, this);
    }
}
