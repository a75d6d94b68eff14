package app.home;

import app.player2.IconComposable;
import app.player2.PlayerCommandLambda;

/**
 * Static values built once at class load: defaultIcon from five resource entries, plus
 * selectedIcon and unselectedIcon.
 */
public abstract class IconDefaults {
   public static final N0.q_2 defaultIcon;
   public static final I0.K_2 selectedIcon;
   public static final I0.K_2 unselectedIcon;

   static {
      N0.B_2 firstFont = android.support.v4.media.session.b_2.a(2131230723, N0.y_2.w);
      N0.B_2 secondFont = android.support.v4.media.session.b_2.a(2131230722, N0.y_2.x);
      N0.B_2 thirdFont = android.support.v4.media.session.b_2.a(2131230724, N0.y_2.y);
      N0.B_2 fourthFont = android.support.v4.media.session.b_2.a(2131230720, N0.y_2.z);
      N0.y_2 styleWeight = N0.y_2.A;
      // The fifth entry uses N0.y_2.A, the same value that is later passed to both I0.K_2
      // instances.
      N0.B_2[] fonts = new N0.B_2[]{firstFont, secondFont, thirdFont, fourthFont, android.support.v4.media.session.b_2.a(2131230721, styleWeight)};
      defaultIcon = new N0.q_2(o4.l_2.O(fonts));
      // The two I0.K_2 values differ only in this spacing value: -0.02 here and -0.01 below. Every
      // other argument, including 16777051, is the same.
      long selectedSpacing = s5.d_2.B0((float)-0.02, 8589934592L);
      selectedIcon = new I0.K_2(0L, 0L, styleWeight, defaultIcon, selectedSpacing, null, 0, 0L, 16777051);
      long unselectedSpacing = s5.d_2.B0((float)-0.01, 8589934592L);
      unselectedIcon = new I0.K_2(0L, 0L, styleWeight, defaultIcon, unselectedSpacing, null, 0, 0L, 16777051);
   }

   /**
    * Builds a color scheme from ColorPalette and d3.a_2 constants, then hands a wrapper around
    * digits to b1.s_2.h.
    */
   public static final void IconBox(androidx.compose.runtime.internal.ComposableLambda digits, androidx.compose.runtime.Composer $composer, int $changed) {
      $composer.e0(-451225414);
      // If bits 6 of $changed are clear, digits is probed and 4 or 2 is ORed in. The body is
      // skipped only when the low two bits equal 2 and $composer.H() is true.
      if (((($changed & 6) == 0 ? (($composer.j(digits) ? 4 : 2) | $changed) : $changed) & 3) != 2 || !$composer.H()) {
         long primary = ColorPalette.paleBlue;
         long onPrimary = h0.u_2.c;
         long secondary = ColorPalette.paleYellow;
         long background = ColorPalette.gray;
         long surface = ColorPalette.lightGray;
         long onBackground = ColorPalette.white;
         long surfaceVariant = ColorPalette.midGray;
         long onSurfaceVariant = ColorPalette.smoke;
         O.Z0_2 themeLocal = app.ui.compose.C_2.a;
         long primaryContainer = d3.a_2.n;
         long onPrimaryContainer = d3.a_2.h;
         long inversePrimary = d3.a_2.d;
         long onSecondary = d3.a_2.i;
         long secondaryContainer = d3.a_2.p;
         long onSecondaryContainer = d3.a_2.j;
         long tertiary = d3.a_2.q;
         long onTertiary = d3.a_2.k;
         long tertiaryContainer = d3.a_2.r;
         long onTertiaryContainer = d3.a_2.l;
         long inverseSurface = d3.a_2.e;
         long inverseOnSurface = d3.a_2.c;
         long error = d3.a_2.a;
         long onError = d3.a_2.f;
         long errorContainer = d3.a_2.b;
         long onErrorContainer = d3.a_2.g;
         long outlineVariant = d3.a_2.m;
         long scrim = d3.a_2.o;
         // The order here is positional. primary, onPrimary and onBackground each fill two slots,
         // so moving one argument shifts every color after it.
         app.ui.compose.A_2 colorScheme = new app.ui.compose.A_2(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onBackground, surfaceVariant, onSurfaceVariant, primary, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, onPrimary, outlineVariant, scrim);
         b1.s_2.h(colorScheme, null, null, W.b_2.e(814383246, $composer, new IconComposable(digits, 2)), $composer, 3072);
      } else {
         $composer.W();
      }

      // Runs after either branch. If a scope exists, it stores a lambda that reruns IconBox with
      // the same digits and $changed.
      androidx.compose.runtime.ScopeUpdateScope restartScope = $composer.w();
      if (restartScope != null) {
         restartScope.d = new PlayerCommandLambda(digits, $changed, 4);
      }
   }
}
