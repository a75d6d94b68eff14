package app.download;

/**
 * Keeps the locals of a suspended startDownload call. invokeSuspend re-enters it with the result, resuming at
 * label.
 */
public final class ServiceStepGContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

   public Object input;
   public PasskeyDownloadClient service;
   public DownloadSession state;
   public int label;
   public final PasskeyDownloadClient owner;

   public ServiceStepGContinuation(PasskeyDownloadClient owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.startDownload(null, this);
   }
}
