/*
 * Coroutine body that, when launched, runs ScreenSections.loadMorePeople once with a scope and
 * three state holders captured at construction, without suspending. It differs from
 * ClearDataEffect only in the name of its first state holder, which it passes in the same argument
 * position.
 */
package app.home;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SaveDataEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * loadMorePeople gets this captured scope, not the receiver passed to invoke.
    */
   public final CoroutineScope scope;
   public final androidx.compose.runtime.MutableState onSave;
   public final androidx.compose.runtime.MutableIntState state;
   public final androidx.compose.runtime.MutableState onDone;

   /**
    * The field is typed CoroutineScope, but only kotlinx.coroutines.CoroutineScope is accepted here, which the casts in
    * create and invokeSuspend rely on.
    */
   public SaveDataEffect(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState onSave, androidx.compose.runtime.MutableIntState state, androidx.compose.runtime.MutableState onDone, Continuation completion) {
      super(2, completion);
      this.scope = scope;
      this.onSave = onSave;
      this.state = state;
      this.onDone = onDone;
   }

   /**
    * The receiver value is discarded; each copy repeats this instance's captured fields.
    */
   public final Continuation create(Object value, Continuation completion) {
      return new SaveDataEffect((kotlinx.coroutines.CoroutineScope)this.scope, this.onSave, this.state, this.onDone, completion);
   }

   public final Object invoke(Object receiver, Object completion) {
      return ((SaveDataEffect)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      // A failed resume result is rethrown here, before loadMorePeople runs.
      ResultKt.throwOnFailure($result);
      ScreenSections.loadMorePeople((kotlinx.coroutines.CoroutineScope)this.scope, this.onSave, this.state, this.onDone);
      return Unit.INSTANCE;
   }
}
