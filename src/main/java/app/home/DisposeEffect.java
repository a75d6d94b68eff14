package app.home;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend effect that calls job.b() and then the controller's b(). A null controller is skipped.
 */
public final class DisposeEffect extends SuspendLambda implements Function2 {
   public Object scope;
   public final A0.w1_2 controller;
   public final f0.n_2 job;

   public DisposeEffect(A0.w1_2 controller, f0.n_2 job, Continuation completion) {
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
      f0.n_2 target = this.job;

      // A failing call is wrapped and dropped rather than rethrown.
      try {
         target.b();
      } catch (Throwable failure) {
         ResultKt.createFailure(failure);
      }

      // This runs even when job.b() throws, since that failure is caught above. A non-null
      // controller must be an A0.Q0_2, or the cast throws.
      A0.w1_2 controller = this.controller;
      if (controller != null) {
         ((A0.Q0_2)controller).b();
      }

      return Unit.INSTANCE;
   }
}
