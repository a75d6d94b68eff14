package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for MediaCache.loadPage. Here the sign bit is set on flags rather than
 * labelBits, and re-entry passes 0 and null.
 */
public final class SuspendContinuation extends ContinuationImpl {
   public int flags;
   public int labelBits;
   public Object result;
   public String key;
   public final MediaCache repository;

   public SuspendContinuation(MediaCache repository, Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   public Object invokeSuspend(Object $result) {
      this.result = $result;
      this.flags |= Integer.MIN_VALUE;
      return this.repository.loadPage(0, null, (Continuation)this);
   }
}
