package app.home;

import androidx.compose.foundation.layout.FillElement;
import app.player2.DownloadScreenLambda;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Content lambda that passes fill, padding and a remembered content builder to b1.s_2.e.
 */
public final class PaddedColumnLambda implements Function2 {
   public final O.Y0_2 state;
   public final List items;
   public final T2.E_2 callback;
   public final List actions;

   /**
    * state is stored as O.Y0_2 but must be an O.b0_2, because it is cast back when the
    * DownloadScreenLambda is built.
    */
   public PaddedColumnLambda(O.b0_2 state, List items, T2.E_2 callback, List actions) {
      this.state = state;
      this.items = items;
      this.callback = callback;
      this.actions = actions;
   }

   public final Object invoke(Object composerObj, Object changedObj) {
      O.q_2 composer = (O.q_2)composerObj;
      // When the low two changed bits equal 2 and composer.H() is true, only composer.W() runs and
      // nothing is emitted.
      if ((((Number)changedObj).intValue() & 3) == 2 && composer.H()) {
         composer.W();
      } else {
         FillElement fill = androidx.compose.foundation.layout.c_2.c;
         v.N_2 padding = androidx.compose.foundation.layout.a_2.c(0.0F, 0.0F, 0.0F, 40, 7);
         composer.c0(1652477005);
         O.Y0_2 state = this.state;
         // Each of the four inputs is checked with |=, so every check always runs, and any single
         // change rebuilds the cached builder.
         boolean invalid = composer.h(state);
         List items = this.items;
         invalid |= composer.j(items);
         T2.E_2 callback = this.callback;
         invalid |= composer.j(callback);
         List actions = this.actions;
         invalid |= composer.j(actions);
         Object remembered = composer.R();
         // A new builder is created when an input changed or when the slot read back equals
         // O.m_2.a.
         if (invalid || remembered == O.m_2.a) {
            remembered = new DownloadScreenLambda(4, (O.b0_2)state, items, actions, callback);
            composer.m0(remembered);
         }

         Function1 content = (Function1)remembered;
         composer.s(false);
         b1.s_2.e(fill, null, padding, false, null, null, null, false, content, composer, 390, 250);
      }

      return Unit.INSTANCE;
   }
}
