/*
 * Restart lambda for MovieComposables.scalableCard. On each invoke it passes back the actions,
 * modifier, content callback and composable slot from construction in the same order, with the
 * composer and two flag words.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
   public final Function0 leadingAction;
   public final androidx.compose.ui.Modifier shape;
   public final Function0 onEvent;
   public final Function1 content;
   public final Function0 trailingAction;
   /**
    * Declared as Function2 but filled only from a ComposableLambda, which invoke relies on when it
    * casts the field back.
    */
   public final Function2 composable;
   public final int flags;
   public final int extraFlags;

   public ScreenContentLambda(Function0 leadingAction, androidx.compose.ui.Modifier shape, Function0 onEvent, Function1 content, Function0 trailingAction, androidx.compose.runtime.internal.ComposableLambda composable, int flags, int extraFlags) {
      this.leadingAction = leadingAction;
      this.shape = shape;
      this.onEvent = onEvent;
      this.content = content;
      this.trailingAction = trailingAction;
      this.composable = composable;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public final Object invoke(Object composerObj, Object changedObj) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObj;
      ((Integer)changedObj).intValue();
      // Bit 0 is added to the saved flags before updateChangedFlags; extraFlags goes through
      // untouched.
      int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      int extraFlags = this.extraFlags;
      // The field is cast back to ComposableLambda, then widened to Function2 again for the call.
      androidx.compose.runtime.internal.ComposableLambda composable = (androidx.compose.runtime.internal.ComposableLambda)this.composable;
      MovieComposables.scalableCard(this.leadingAction, this.shape, this.onEvent, this.content, this.trailingAction, (Function2) composable, composer, changedFlags, extraFlags);
      return Unit.INSTANCE;
   }
}
