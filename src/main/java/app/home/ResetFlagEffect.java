package app.home;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend effect that sets SessionState.promptState to Boolean.FALSE, but only when
 * flagState reads true.
 */
public final class ResetFlagEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * This effect only reads the state and never writes it, so while the value stays true, every
    * launch sets promptState to false again.
    */
   public final androidx.compose.runtime.MutableState flagState;

   public ResetFlagEffect(androidx.compose.runtime.MutableState flagState, Continuation completion) {
      super(2, completion);
      this.flagState = flagState;
   }

   public final Continuation create(Object value, Continuation completion) {
      // The receiver value is dropped; the copy shares the same flagState.
      return new ResetFlagEffect(this.flagState, completion);
   }

   public final Object invoke(Object receiver, Object completion) {
      return ((ResetFlagEffect)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      // Unboxing throws if the state holds null. When the value is false, the shared promptState
      // is left untouched.
      if ((Boolean)this.flagState.getValue()) {
         SessionState session = SessionState.INSTANCE;
         Boolean hidden = Boolean.FALSE;
         // promptState lives on the SessionState singleton, so this write is seen by every
         // collector of that flow.
         kotlinx.coroutines.flow.MutableStateFlow prompt = session.getPromptState();
         prompt.setValue(hidden);
      }

      return Unit.INSTANCE;
   }
}
