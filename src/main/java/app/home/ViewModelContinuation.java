package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for HomeViewModel.fetchTitles. On resume it stores the result, sets the sign bit of
 * labelBits and re-enters with null arguments.
 */
public final class ViewModelContinuation extends ContinuationImpl {
   public Object result;
   public int labelBits;
   public final HomeViewModel viewModel;

   public ViewModelContinuation(HomeViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   public Object invokeSuspend(Object $result) {
      this.result = $result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.viewModel.fetchTitles(null, null, null, (Continuation)this);
   }
}
