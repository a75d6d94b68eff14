/*
 * Restart lambda for one button. It keeps the nine constructor values as final fields, and each
 * time Compose calls invoke it hands them unchanged to ListItemComposable.button with the given
 * composer, so the button can recompose by itself with the same inputs.
 */
package app.home;

import app.widgets.ListItemComposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
   public final String label;
   public final Function1 onClick;
   public final String tag;
   public final androidx.compose.ui.Modifier style;
   public final int width;
   public final int height;
   public final Function0 enabledCheck;
   public final int flags;
   public final int extraFlags;

   public ButtonLambda(String label, Function1 onClick, String tag, androidx.compose.ui.Modifier style, int width, int height, Function0 enabledCheck, int flags, int extraFlags) {
      this.label = label;
      this.onClick = onClick;
      this.tag = tag;
      this.style = style;
      this.width = width;
      this.height = height;
      this.enabledCheck = enabledCheck;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * The changed argument is only unboxed, which throws if it is not an Integer, and its value is
    * not used. button gets the saved flags with bit 0 ORed in and passed through
    * updateChangedFlags, and extraFlags goes through as is.
    */
   public final Object invoke(Object composerObj, Object changedObj) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObj;
      ((Integer)changedObj).intValue();
      ListItemComposable.button(this.label, this.onClick, this.tag, this.style, this.width, this.height, this.enabledCheck, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
      return Unit.INSTANCE;
   }
}
