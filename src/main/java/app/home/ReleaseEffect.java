package app.home;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend effect that calls job.requestFocus() once per launch. Any throwable from that call is caught and
 * dropped, so the launch always returns Unit.
 */
public final class ReleaseEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final androidx.compose.ui.focus.FocusRequester job;

   public ReleaseEffect(androidx.compose.ui.focus.FocusRequester job, Continuation completion) {
      super(2, completion);
      this.job = job;
   }

   public final Continuation create(Object value, Continuation completion) {
      ReleaseEffect effect = new ReleaseEffect(this.job, completion);
      effect.scope = value;
      return effect;
   }

   public final Object invoke(Object receiver, Object completion) {
      return ((ReleaseEffect)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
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
