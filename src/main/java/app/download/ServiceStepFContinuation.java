package app.download;

/**
 * Keeps the locals of a suspended redeemKey call. j re-enters it with the result, resuming at
 * label.
 */
public final class ServiceStepFContinuation extends t4.c_2 {

   public Object first;
   public Object input;
   public Object second;
   public Object third;
   public n4.i_2 result;
   public PasskeyDownloadClient service;
   public int label;
   public final PasskeyDownloadClient owner;

   public ServiceStepFContinuation(PasskeyDownloadClient owner, r4.d_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object j(Object result) {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      // The arguments are null because the resumed call reads its state from this object.
      return this.owner.redeemKey(null, null, this);
   }
}
