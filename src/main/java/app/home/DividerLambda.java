/*
 * Restart lambda that redraws MovieComposables.divider with the thickness it was built with.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DividerLambda implements Function2 {
   public final float thickness;
   public final int flags;

   public DividerLambda(float thickness, int flags) {
      this.thickness = thickness;
      this.flags = flags;
   }

   /**
    * The incoming changed value is discarded after unboxing; the stored flags, with bit 0 ORed in,
    * pass through updateChangedFlags instead.
    */
   public final Object invoke(Object composerObj, Object changedObj) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObj;
      ((Integer)changedObj).intValue();
      MovieComposables.divider(this.thickness, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
      return Unit.INSTANCE;
   }
}
