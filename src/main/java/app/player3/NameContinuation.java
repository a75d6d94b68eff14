package app.player3;

public final class NameContinuation extends t4.c_2 {
    public int label;
    public Object result;
    public SeekPreviewManager savedManager;
    public String savedName;
    public final SeekPreviewManager manager;

    public NameContinuation(SeekPreviewManager seekPreviewManager, r4.d_2 completion) {
        this.manager = seekPreviewManager;
        super(completion);
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.manager.loadName(null, this);
    }
}
