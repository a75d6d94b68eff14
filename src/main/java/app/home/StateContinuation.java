/*
 * Continuation for SessionState.runWithSession that holds the resume result. On resume, it sets
 * the sign bit of labelBits and re-enters runWithSession with a null first argument and itself.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class StateContinuation extends ContinuationImpl {
   public Object result;
   public Function1 collector;
   public int labelBits;
   public Object lastValue;
   public final SessionState owner;

   public StateContinuation(SessionState owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   public Object invokeSuspend(Object $result) {
      this.result = $result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.owner.runWithSession(null, (Continuation)this);
   }
}
