package app.download;

/**
 * Keeps the locals of a suspended requestDownloadSession call. j re-enters it with the result,
 * resuming at label.
 */
public final class ServiceStepBContinuation extends t4.c_2 {

   public Object first;
   public Object input;
   public Object second;
   public Object third;
   public PasskeyDownloadClient service;
   public int label;
   public final PasskeyDownloadClient owner;

   public ServiceStepBContinuation(PasskeyDownloadClient owner, r4.d_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object j(Object result) {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.requestDownloadSession(null, this);
   }
}
