package app.home;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend effect that consumes a true flag: it clears flagState, then calls job.requestFocus() once. While
 * the flag is false it does nothing.
 */
public final class ToggleResetEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   /**
    * Each time this effect runs while the flag is true, exactly one focus request follows and the
    * flag ends false.
    */
   public final androidx.compose.runtime.MutableState flagState;
   public final androidx.compose.ui.focus.FocusRequester job;

   public ToggleResetEffect(androidx.compose.runtime.MutableState flagState, androidx.compose.ui.focus.FocusRequester job, Continuation completion) {
      super(2, completion);
      this.flagState = flagState;
      this.job = job;
   }

   /**
    * Unlike ResetFlagEffect, the copy keeps the receiver in scope.
    */
   public final Continuation create(Object value, Continuation completion) {
      ToggleResetEffect effect = new ToggleResetEffect(this.flagState, this.job, completion);
      effect.scope = value;
      return effect;
   }

   public final Object invoke(Object receiver, Object completion) {
      return ((ToggleResetEffect)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      CoroutineScope $this$LaunchedEffect = (CoroutineScope)this.scope;
      // A null state value throws on unboxing here.
      if ((Boolean)this.flagState.getValue()) {
         // The flag is cleared before focusing, so even when requestFocus throws, the flag still
         // ends false and a later launch does nothing.
         this.flagState.setValue(Boolean.FALSE);
         androidx.compose.ui.focus.FocusRequester target = this.job;

         // A failing call is wrapped and dropped rather than rethrown.
         try {
            // Example: the flag is true and requestFocus throws. The throwable is caught, the flag
            // is already false, and the effect returns Unit normally.
            target.requestFocus();
         } catch (Throwable failure) {
            ResultKt.createFailure(failure);
         }
      }

      return Unit.INSTANCE;
   }
}
