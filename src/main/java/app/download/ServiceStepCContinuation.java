package app.download;

import android.content.pm.PackageManager;

import org.json.JSONException;

/**
 * Keeps the locals of a suspended verifyPasskey call. invokeSuspend re-enters that call with the result so it
 * resumes at label.
 */
public final class ServiceStepCContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

   public Object input;
   public PasskeyDownloadClient service;
   public int label;
   public final PasskeyDownloadClient owner;

   public ServiceStepCContinuation(PasskeyDownloadClient owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      // The arguments are null because the resumed call reads its state from this object.
      return this.owner.verifyPasskey(null, null, this);
   }
}
