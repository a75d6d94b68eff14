package app.download;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Presents PlusFunction.INSTANCE as a java.util.function.BiFunction. andThen uses the library
 * default.
 */
public final class BiFunctionAdapter implements BiFunction {

   public final BiFunction andThen(Function function) {
      return BiFunction.super.andThen(function);
   }

   @Override
   public final Object apply(Object first, Object second) {
      return PlusFunction.INSTANCE.invoke((Integer) first, (Integer) second);
   }
}
