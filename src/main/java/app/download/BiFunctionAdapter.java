package app.download;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Presents PlusFunction.instance as a java.util.function.BiFunction. andThen uses the library
 * default.
 */
public final class BiFunctionAdapter implements BiFunction {

   public final BiFunction andThen(Function function) {
      return BiFunction$_CC.$default$andThen(this, function);
   }

   @Override
   public final Object apply(Object first, Object second) {
      return PlusFunction.instance.invoke(first, second);
   }
}
