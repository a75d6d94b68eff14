package app.download;

import android.content.pm.PackageManager;

/**
 * Keeps the locals of a suspended registerPasskey call. invokeSuspend re-enters that call with the result so
 * it resumes at label.
 */
public final class ServiceStepAContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

   public Object input;
   public kotlinx.serialization.json.JsonObject response;
   public PasskeyDownloadClient service;
   public int label;
   public final PasskeyDownloadClient owner;

   public ServiceStepAContinuation(PasskeyDownloadClient owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      // The arguments are null because the resumed call reads its state from this object.
      return this.owner.registerPasskey(null, null, this);
   }
}
