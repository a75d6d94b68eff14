/*
 * Coroutine body that calls onNotEmpty once, but only when enabledState reads true and items has
 * at least one element. It never suspends and always returns Unit.
 */
package app.home;

import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ListNotEmptyEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public final List items;
   public final Function0 onNotEmpty;
   public final androidx.compose.runtime.State enabledState;

   public ListNotEmptyEffect(List items, Function0 onNotEmpty, androidx.compose.runtime.State enabledState, Continuation completion) {
      super(2, completion);
      this.items = items;
      this.onNotEmpty = onNotEmpty;
      this.enabledState = enabledState;
   }

   public final Continuation create(Object value, Continuation completion) {
      // The receiver value is ignored; the copy keeps the same list, callback and state.
      return (Continuation)(new ListNotEmptyEffect(this.items, this.onNotEmpty, this.enabledState, completion));
   }

   public final Object invoke(Object receiver, Object completion) {
      return ((ListNotEmptyEffect)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      // enabledState is read first, so items.isEmpty() is not called while the state is false. A
      // null state value fails on unboxing.
      if ((Boolean)this.enabledState.getValue() && !this.items.isEmpty()) {
         Function0 onNotEmpty = this.onNotEmpty;
         // A null callback is allowed and is simply skipped.
         if (onNotEmpty != null) {
            onNotEmpty.invoke();
         }
      }

      return Unit.INSTANCE;
   }
}
