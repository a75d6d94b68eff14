package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for MediaApi.loadUpcomingRow. Each resume stores the result, sets the sign bit and
 * calls back with the same viewModel.
 */
public final class LoadContinuation extends ContinuationImpl {
   public Object result;
   public String key;
   public int labelBits;
   public final MediaApi viewModel;

   public LoadContinuation(MediaApi viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   public Object invokeSuspend(Object $result) {
      this.result = $result;
      this.labelBits |= Integer.MIN_VALUE;
      return MediaApi.loadUpcomingRow(this.viewModel, (Continuation)this);
   }
}
