package app.party;

import r4.d_2;
import t4.c_2;

/**
 * The fields hold values between calls to mediaTvDetail; j writes only result and label.
 */
public final class LoadPlaybackInfoJob extends c_2 {
    public Object thirdValue;
    public Integer number;
    public String thirdText;
    public String fourthText;
    public Object fourthValue;
    public String fifthText;
    public Object fifthValue;
    public Object result;
    public int label;
    public Object firstValue;
    public Object secondValue;
    public MediaKey mediaKey;
    public String firstText;
    public String secondText;
    public final StreamingApi api;

    public LoadPlaybackInfoJob(StreamingApi api, d_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // Forces label negative while keeping its low bits; label 0 gives -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.api.mediaTvDetail(0, null, this);
    }
}
