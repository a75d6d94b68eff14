package app.download;

/**
 * Keeps the locals of a suspended requestDownloadSession call. invokeSuspend re-enters it with the result,
 * resuming at label.
 */
public final class ServiceStepBContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

   public Object first;
   public Object input;
   public Object second;
   public Object third;
   public PasskeyDownloadClient service;
   public int label;
   public final PasskeyDownloadClient owner;

   public ServiceStepBContinuation(PasskeyDownloadClient owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.requestDownloadSession(null, this);
   }
}
