package app.download;

import android.content.pm.PackageManager;

import org.json.JSONException;

/**
 * Keeps the locals of a suspended verifyPasskey call. j re-enters that call with the result so it
 * resumes at label.
 */
public final class ServiceStepCContinuation extends t4.c_2 {

   public Object input;
   public PasskeyDownloadClient service;
   public int label;
   public final PasskeyDownloadClient owner;

   public ServiceStepCContinuation(PasskeyDownloadClient owner, r4.d_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object j(Object result) throws PackageManager.NameNotFoundException, HttpStatusException, JSONException {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      // The arguments are null because the resumed call reads its state from this object.
      return this.owner.verifyPasskey(null, null, this);
   }
}
