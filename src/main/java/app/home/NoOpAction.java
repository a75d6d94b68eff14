/*
 * Shared callback that does nothing and returns Unit; reuse INSTANCE wherever an empty action is
 * needed.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0 {
   public static final NoOpAction INSTANCE = new NoOpAction();

   public final Object invoke() {
      return Unit.INSTANCE;
   }
}
