package app.download;

import net.alvenex.tv.download.DownloadItem;

/**
 * Keeps the locals of a suspended fetchStreamUrl call. j re-enters it with the result, resuming at
 * label.
 */
public final class DownloadItemContinuation extends t4.c_2 {

   public Object input;
   public DownloadItem item;
   public DownloadManager queueStep;
   public int label;
   public final DownloadManager owner;

   public DownloadItemContinuation(DownloadManager owner, r4.d_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object j(Object result) throws HttpStatusException {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchStreamUrl(null, this);
   }
}
