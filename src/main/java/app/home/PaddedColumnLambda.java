package app.home;

import app.player2.DownloadScreenLambda;
import app.player2.JavaComposables;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Content lambda that passes fill, padding and a remembered content builder to LazyColumn.
 */
public final class PaddedColumnLambda implements Function2 {
   public final androidx.compose.runtime.State state;
   public final List items;
   public final androidx.navigation.NavController callback;
   public final List actions;

   /**
    * state is stored as androidx.compose.runtime.State but must be an androidx.compose.runtime.MutableState, because it is cast back when the
    * DownloadScreenLambda is built.
    */
   public PaddedColumnLambda(androidx.compose.runtime.MutableState state, List items, androidx.navigation.NavController callback, List actions) {
      this.state = state;
      this.items = items;
      this.callback = callback;
      this.actions = actions;
   }

   public final Object invoke(Object composerObj, Object changedObj) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObj;
      // When the low two changed bits equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd() runs and
      // nothing is emitted.
      if ((((Number)changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         androidx.compose.ui.Modifier fill = androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F);
         androidx.compose.foundation.layout.PaddingValues padding = JavaComposables.paddingValues(0.0F, 0.0F, 0.0F, 40);
         composer.startReplaceGroup(1652477005);
         androidx.compose.runtime.State state = this.state;
         // Each of the four inputs is checked with |=, so every check always runs, and any single
         // change rebuilds the cached builder.
         boolean invalid = composer.changed(state);
         List items = this.items;
         invalid |= composer.changedInstance(items);
         androidx.navigation.NavController callback = this.callback;
         invalid |= composer.changedInstance(callback);
         List actions = this.actions;
         invalid |= composer.changedInstance(actions);
         Object remembered = composer.rememberedValue();
         // A new builder is created when an input changed or when the slot read back equals
         // androidx.compose.runtime.Composer.Companion.getEmpty().
         if (invalid || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            remembered = new DownloadScreenLambda(4, (androidx.compose.runtime.MutableState)state, items, actions, callback);
            composer.updateRememberedValue(remembered);
         }

         Function1 content = (Function1)remembered;
         composer.endReplaceGroup();
         androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(fill, null, padding, false, null, null, null, false, content, composer, 390, 250);
      }

      return Unit.INSTANCE;
   }
}
