package app.download;

import android.content.pm.PackageManager;

/**
 * Keeps the locals of a suspended registerPasskey call. j re-enters that call with the result so
 * it resumes at label.
 */
public final class ServiceStepAContinuation extends t4.c_2 {

   public Object input;
   public Z4.x_2 response;
   public PasskeyDownloadClient service;
   public int label;
   public final PasskeyDownloadClient owner;

   public ServiceStepAContinuation(PasskeyDownloadClient owner, r4.d_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object j(Object result) throws PackageManager.NameNotFoundException, HttpStatusException {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      // The arguments are null because the resumed call reads its state from this object.
      return this.owner.registerPasskey(null, null, this);
   }
}
