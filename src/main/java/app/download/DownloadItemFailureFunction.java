/*
 * Maps a download item to a copy that records an error, for use as a one-argument function. The
 * kind chosen at construction picks the outcome. Kind 0 gives status "failed" with the error's
 * message, and the error must then be an HttpStatusException. Any other kind gives "queued" with
 * the error's message. Every other field is read from the item and passed back to copy unchanged.
 */
package app.download;

import net.alvenex.tv.download.DownloadItem;

public final class DownloadItemFailureFunction implements kotlin.jvm.functions.Function1 {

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
         // The cast throws ClassCastException if kind 0 is paired with any other Throwable.
         case 0:
            return it.copy(it.getId(), it.getMediaType(), it.getTmdbId(), it.getTitle(), it.getPosterPath(), it.getBackdropPath(), it.getYear(), it.getImdbId(), it.getGenreIds(), it.getOriginalLanguage(), it.getSeason(), it.getEpisode(), it.getEpisodeTitle(), it.getStillPath(), it.getRuntimeMin(), it.getFileName(), it.getContainer(), it.getTier(), it.getFormat(), it.getSizeText(), it.getApproxBytes(), it.getStartToken(), it.getUrl(), it.getPath(), it.getTotalBytes(), it.getDoneBytes(), "failed", ((HttpStatusException) this.error).getMessage(), it.getSubtitles(), it.getAddedAt(), it.getFinishedAt(), it.getPositionMs(), it.getDurationMs());
         // The message can be null and is passed through to copy as is.
         default:
            return it.copy(it.getId(), it.getMediaType(), it.getTmdbId(), it.getTitle(), it.getPosterPath(), it.getBackdropPath(), it.getYear(), it.getImdbId(), it.getGenreIds(), it.getOriginalLanguage(), it.getSeason(), it.getEpisode(), it.getEpisodeTitle(), it.getStillPath(), it.getRuntimeMin(), it.getFileName(), it.getContainer(), it.getTier(), it.getFormat(), it.getSizeText(), it.getApproxBytes(), it.getStartToken(), it.getUrl(), it.getPath(), it.getTotalBytes(), it.getDoneBytes(), "queued", this.error.getMessage(), it.getSubtitles(), it.getAddedAt(), it.getFinishedAt(), it.getPositionMs(), it.getDurationMs());
      }
   }
}
