/*
 * State for a suspended MediaApi.fetchMediaList call, and invokeSuspend runs on resume. It stores
 * the delivered value in result and sets label's sign bit, so a second OR would leave label
 * unchanged.
 */
package app.party;

import api.MediaApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendCommandJob extends ContinuationImpl {
    public String savedText;
    public MediaApi savedApi;
    public Object result;
    public int label;
    public final MediaApi api;

    public SendCommandJob(MediaApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Three null arguments precede this object; invokeSuspend does not touch savedText or savedApi.
        return this.api.fetchMediaList(null, null, null, this);
    }
}
