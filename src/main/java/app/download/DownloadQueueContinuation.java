package app.download;

import app.party.SubtitleTrack;
import net.alvenex.tv.FlyApp;
import net.alvenex.tv.download.DownloadItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps the locals of a suspended fetchSubtitles call, including iterator and index, so the item
 * loop resumes where it paused. invokeSuspend re-enters the call.
 */
public final class DownloadQueueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

   public SubtitleTrack cache;
   public int count;
   public FlyApp app;
   public DownloadItem item;
   public HashMap map;
   public Object input;
   public Collection pending;
   public DownloadManager queueStep;
   public String taskId;
   public Iterator iterator;
   public int index;
   public int label;
   public final DownloadManager owner;

   public DownloadQueueContinuation(DownloadManager owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.input = result;
      // The sign bit marks the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchSubtitles(null, this);
   }
}
