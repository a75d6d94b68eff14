package app.home;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Behaves the same as ReleaseEffect: it calls job.requestFocus() once, and a throwable from that call never
 * escapes the launch.
 */
public final class CloseEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final androidx.compose.ui.focus.FocusRequester job;

   public CloseEffect(androidx.compose.ui.focus.FocusRequester job, Continuation completion) {
      super(2, completion);
      this.job = job;
   }

   public final Continuation create(Object value, Continuation completion) {
      CloseEffect effect = new CloseEffect(this.job, completion);
      effect.scope = value;
      return effect;
   }

   public final Object invoke(Object receiver, Object completion) {
      return ((CloseEffect)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      CoroutineScope $this$LaunchedEffect = (CoroutineScope)this.scope;
      androidx.compose.ui.focus.FocusRequester target = this.job;

      // A failing call is wrapped and dropped rather than rethrown.
      try {
         target.requestFocus();
      } catch (Throwable failure) {
         ResultKt.createFailure(failure);
      }

      return Unit.INSTANCE;
   }
}
