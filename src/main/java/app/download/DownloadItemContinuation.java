package app.download;

import net.alvenex.tv.download.DownloadItem;

/**
 * Keeps the locals of a suspended refreshUrl call. invokeSuspend re-enters it with the result, resuming at
 * label.
 */
public final class DownloadItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

   public Object input;
   public DownloadItem item;
   public DownloadManager queueStep;
   public int label;
   public final DownloadManager owner;

   public DownloadItemContinuation(DownloadManager owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.refreshUrl(null, this);
   }
}
