package app.home;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend effect that passes its scope, onSave, state and onDone to ScreenSections.maybeLoadMore
 * once per launch, then completes.
 */
public final class SaveDataEffect extends SuspendLambda implements Function2 {
   public final CoroutineScope scope;
   public final O.b0_2 onSave;
   public final O.h0_2 state;
   public final O.b0_2 onDone;

   /**
    * The field is typed CoroutineScope, but only Q4.d_2 is accepted here, which the casts in
    * create and invokeSuspend rely on.
    */
   public SaveDataEffect(Q4.d_2 scope, O.b0_2 onSave, O.h0_2 state, O.b0_2 onDone, Continuation completion) {
      super(2, completion);
      this.scope = scope;
      this.onSave = onSave;
      this.state = state;
      this.onDone = onDone;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new SaveDataEffect((Q4.d_2)this.scope, this.onSave, this.state, this.onDone, completion);
   }

   public final Object invoke(Object receiver, Object completion) {
      return ((SaveDataEffect)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      ScreenSections.maybeLoadMore((Q4.d_2)this.scope, this.onSave, this.state, this.onDone);
      return Unit.INSTANCE;
   }
}
