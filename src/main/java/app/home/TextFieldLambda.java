/*
 * Restart lambda that redraws MovieComposables.titleText with the text, modifier and font size
 * captured when it was built.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {
   public final String text;
   public final androidx.compose.ui.Modifier style;
   public final float fontSize;
   public final int flags;

   public TextFieldLambda(String text, androidx.compose.ui.Modifier style, float fontSize, int flags) {
      this.text = text;
      this.style = style;
      this.fontSize = fontSize;
      this.flags = flags;
   }

   /**
    * changedObj is unboxed only for its type. titleText receives the saved flags with bit 0 set,
    * after updateChangedFlags.
    */
   public final Object invoke(Object composerObj, Object changedObj) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObj;
      ((Integer)changedObj).intValue();
      MovieComposables.titleText(this.text, this.style, this.fontSize, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
      return Unit.INSTANCE;
   }
}
