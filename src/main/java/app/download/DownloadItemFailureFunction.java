package app.download;

import net.alvenex.tv.download.DownloadItem;

/**
 * Kind 0 marks the item failed and casts error to HttpStatusException, so it needs one. Other
 * kinds requeue with the message.
 */
public final class DownloadItemFailureFunction implements A4.c_2 {

   public final int kind;
   public final Throwable error;

   public DownloadItemFailureFunction(Throwable error, int kind) {
      this.kind = kind;
      this.error = error;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      DownloadItem it = (DownloadItem) value;
      switch (kind) {
         case 0:
            return DownloadItem.copyWithDefaults(it, null, null, null, 0L, 0L, "failed", ((HttpStatusException) this.error).getMessage(), null, 0L, 0L, 0L, -201326593, 1);
         default:
            return DownloadItem.copyWithDefaults(it, null, null, null, 0L, 0L, "queued", this.error.getMessage(), null, 0L, 0L, 0L, -201326593, 1);
      }
   }
}
