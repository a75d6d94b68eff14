/*
 * Coroutine body that runs ScreenSections.loadMorePeople once with the scope and the three state
 * holders captured at construction. Launching calls invoke, which builds a fresh copy through
 * create and runs invokeSuspend on it. The body finishes without suspending and returns Unit.
 */
package app.home;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearDataEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * loadMorePeople receives this captured scope; the receiver scope passed to invoke is never
    * stored.
    */
   public final CoroutineScope scope;
   public final androidx.compose.runtime.MutableState onClear;
   public final androidx.compose.runtime.MutableIntState state;
   public final androidx.compose.runtime.MutableState onDone;

   /**
    * Only kotlinx.coroutines.CoroutineScope is accepted for scope, because create and invokeSuspend cast the field back to
    * that type.
    */
   public ClearDataEffect(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState onClear, androidx.compose.runtime.MutableIntState state, androidx.compose.runtime.MutableState onDone, Continuation completion) {
      super(2, completion);
      this.scope = scope;
      this.onClear = onClear;
      this.state = state;
      this.onDone = onDone;
   }

   /**
    * The receiver value is ignored, so every copy carries the same captured scope and state
    * holders as this one.
    */
   public final Continuation create(Object value, Continuation completion) {
      return new ClearDataEffect((kotlinx.coroutines.CoroutineScope)this.scope, this.onClear, this.state, this.onDone, completion);
   }

   public final Object invoke(Object receiver, Object completion) {
      return ((ClearDataEffect)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      // If the coroutine was resumed with a failure, this rethrows it before any work starts.
      ResultKt.throwOnFailure($result);
      ScreenSections.loadMorePeople((kotlinx.coroutines.CoroutineScope)this.scope, this.onClear, this.state, this.onDone);
      return Unit.INSTANCE;
   }
}
