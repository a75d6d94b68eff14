package app.download;

/**
 * Keeps the locals of a suspended startDownload call. j re-enters it with the result, resuming at
 * label.
 */
public final class ServiceStepGContinuation extends t4.c_2 {

   public Object input;
   public PasskeyDownloadClient service;
   public DownloadSession state;
   public int label;
   public final PasskeyDownloadClient owner;

   public ServiceStepGContinuation(PasskeyDownloadClient owner, r4.d_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object j(Object result) throws HttpStatusException {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.startDownload(null, this);
   }
}
