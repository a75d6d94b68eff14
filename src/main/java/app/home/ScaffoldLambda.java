/*
 * Restart lambda that redraws ProviderScreens.TitleDetailContent with the saved item and the five
 * callbacks captured at construction.
 */
package app.home;

import app.ledger.SavedItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScaffoldLambda implements Function2 {
   /**
    * The saved item is passed first, then the callbacks in field order: top, bottom, start, end,
    * fab.
    */
   public final SavedItem state;
   public final Function0 onTop;
   public final Function0 onBottom;
   public final Function0 onStart;
   public final Function0 onEnd;
   public final Function0 onFab;
   public final int flags;

   public ScaffoldLambda(SavedItem state, Function0 onTop, Function0 onBottom, Function0 onStart, Function0 onEnd, Function0 onFab, int flags) {
      this.state = state;
      this.onTop = onTop;
      this.onBottom = onBottom;
      this.onStart = onStart;
      this.onEnd = onEnd;
      this.onFab = onFab;
      this.flags = flags;
   }

   /**
    * There is only one flags value here; after bit 0 is ORed in and updateChangedFlags runs, it
    * becomes the last argument. changedObj is unboxed but its value is not used.
    */
   public final Object invoke(Object composerObj, Object changedObj) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObj;
      ((Integer)changedObj).intValue();
      ProviderScreens.TitleDetailContent(this.state, this.onTop, this.onBottom, this.onStart, this.onEnd, this.onFab, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
      return Unit.INSTANCE;
   }
}
