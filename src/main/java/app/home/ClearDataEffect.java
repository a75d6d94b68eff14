package app.home;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Same shape as SaveDataEffect but passes onClear instead of onSave, so both effects run
 * ScreenSections.maybeLoadMore.
 */
public final class ClearDataEffect extends SuspendLambda implements Function2 {
   public final CoroutineScope scope;
   public final O.b0_2 onClear;
   public final O.h0_2 state;
   public final O.b0_2 onDone;

   /**
    * Only Q4.d_2 is accepted for scope, because create and invokeSuspend cast the field back to
    * that type.
    */
   public ClearDataEffect(Q4.d_2 scope, O.b0_2 onClear, O.h0_2 state, O.b0_2 onDone, Continuation completion) {
      super(2, completion);
      this.scope = scope;
      this.onClear = onClear;
      this.state = state;
      this.onDone = onDone;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new ClearDataEffect((Q4.d_2)this.scope, this.onClear, this.state, this.onDone, completion);
   }

   public final Object invoke(Object receiver, Object completion) {
      return ((ClearDataEffect)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      ScreenSections.maybeLoadMore((Q4.d_2)this.scope, this.onClear, this.state, this.onDone);
      return Unit.INSTANCE;
   }
}
