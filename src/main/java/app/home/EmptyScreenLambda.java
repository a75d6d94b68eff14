package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stateless singleton. It skips when the low changed bits equal 2 and composer.getSkipping() is true;
 * otherwise it draws the settings content (ListSectionComposable.listSectionHeader, the TV settings route).
 */
public final class EmptyScreenLambda implements Function2 {
   public static final EmptyScreenLambda INSTANCE = new EmptyScreenLambda();

   public final Object invoke(Object composerObj, Object changedObj) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObj;
      if ((((Number)changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         app.ui.compose.ListSectionComposable.listSectionHeader(null, composer, 0);
      }

      return Unit.INSTANCE;
   }
}
