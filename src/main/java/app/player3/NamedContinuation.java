package app.player3;

public final class NamedContinuation extends t4.c_2 {
    public int label;
    public Object result;
    public SeekPreviewManager savedManager;
    public String savedName;
    public final SeekPreviewManager manager;

    public NamedContinuation(SeekPreviewManager seekPreviewManager, r4.d_2 completion) {
        this.manager = seekPreviewManager;
        super(completion);
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.manager.loadNamed(null, null, this);
    }
}
