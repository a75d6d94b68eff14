/*
 * Resume point for MediaApi.fetchTitleDetails: when the coroutine resumes, invokeSuspend saves the
 * delivered value, sets label's sign bit, and calls back with 0, null and this object.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The fields hold values between calls to fetchTitleDetails; invokeSuspend writes only result and label.
 */
public final class LoadPlaybackInfoJob extends ContinuationImpl {
    public Object thirdValue;
    /**
     * Boxed, so unlike label it can be null until something stores a value in it.
     */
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
    public Title mediaKey;
    public String firstText;
    public String secondText;
    public final MediaApi api;

    public LoadPlaybackInfoJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchTitleDetails(0, null, this);
    }
}
