package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls MovieComposables.titleText again with the captured text, style and
 * font size.
 */
public final class TextFieldLambda implements Function2 {
   public final String text;
   public final a0.q_2 style;
   public final float fontSize;
   public final int flags;

   public TextFieldLambda(String text, a0.q_2 style, float fontSize, int flags) {
      this.text = text;
      this.style = style;
      this.fontSize = fontSize;
      this.flags = flags;
   }

   public final Object invoke(Object composerObj, Object changedObj) {
      O.q_2 composer = (O.q_2)composerObj;
      ((Integer)changedObj).intValue();
      // Bit 1 is always ORed into the stored flags. The changed argument is cast but not used.
      MovieComposables.titleText(this.text, this.style, this.fontSize, composer, O.d_2.h0(this.flags | 1));
      return Unit.INSTANCE;
   }
}
