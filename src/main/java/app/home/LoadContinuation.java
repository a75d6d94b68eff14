package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for HomeViewModel.loadUpcomingRow. Each resume stores the result, sets the sign bit and
 * calls back with the same viewModel.
 */
public final class LoadContinuation extends ContinuationImpl {
   public Object result;
   public String key;
   public int labelBits;
   public final HomeViewModel viewModel;

   public LoadContinuation(HomeViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   public Object invokeSuspend(Object $result) {
      this.result = $result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.viewModel.loadUpcomingRow((Continuation)this);
   }
}
