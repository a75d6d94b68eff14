package app.home;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend effect that calls job.requestFocus() and then shows the keyboard through the controller. A null controller is skipped.
 */
public final class DisposeEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final androidx.compose.ui.platform.SoftwareKeyboardController controller;
   public final androidx.compose.ui.focus.FocusRequester job;

   public DisposeEffect(androidx.compose.ui.platform.SoftwareKeyboardController controller, androidx.compose.ui.focus.FocusRequester job, Continuation completion) {
      super(2, completion);
      this.controller = controller;
      this.job = job;
   }

   public final Continuation create(Object value, Continuation completion) {
      DisposeEffect effect = new DisposeEffect(this.controller, this.job, completion);
      effect.scope = value;
      return effect;
   }

   public final Object invoke(Object receiver, Object completion) {
      return ((DisposeEffect)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      CoroutineScope $this$DisposableEffect = (CoroutineScope)this.scope;
      androidx.compose.ui.focus.FocusRequester target = this.job;

      // A failing call is wrapped and dropped rather than rethrown.
      try {
         target.requestFocus();
      } catch (Throwable failure) {
         ResultKt.createFailure(failure);
      }

      // This runs even when job.requestFocus() throws, since that failure is caught above.
      androidx.compose.ui.platform.SoftwareKeyboardController controller = this.controller;
      if (controller != null) {
         controller.show();
      }

      return Unit.INSTANCE;
   }
}
