/*
 * Restart lambda for a dialog. It keeps the title, confirm callback, modifier, dismissible flag,
 * message and dismiss callback from construction, and on each invoke passes them with the composer
 * to MovieComposables.dialog in that same order.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogLambda implements Function2 {
   public final String title;
   public final Function0 onConfirm;
   public final androidx.compose.ui.Modifier shape;
   public final boolean dismissible;
   public final String message;
   public final Function0 onDismiss;
   public final int flags;
   public final int extraFlags;

   public DialogLambda(String title, Function0 onConfirm, androidx.compose.ui.Modifier shape, boolean dismissible, String message, Function0 onDismiss, int flags, int extraFlags) {
      this.title = title;
      this.onConfirm = onConfirm;
      this.shape = shape;
      this.dismissible = dismissible;
      this.message = message;
      this.onDismiss = onDismiss;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * changedObj is unboxed only as a type check. dialog gets the saved flags with bit 0 set after
    * updateChangedFlags, plus extraFlags unchanged.
    */
   public final Object invoke(Object composerObj, Object changedObj) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObj;
      ((Integer)changedObj).intValue();
      MovieComposables.dialog(this.title, this.onConfirm, this.shape, this.dismissible, this.message, this.onDismiss, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
      return Unit.INSTANCE;
   }
}
