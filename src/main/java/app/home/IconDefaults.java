/*
 * Sets up the typography and theme for the home screens. At class load, five resource fonts, one
 * per weight from Light to Bold, are joined into one font family, and two text styles that share
 * the Bold weight are derived from it. IconBox wraps its content in the TV MaterialTheme with a
 * dark colour scheme built from ColorPalette and the library's dark tokens, and skips itself when
 * Compose reports nothing changed.
 */
package app.home;

import app.player2.IconComposable;

public abstract class IconDefaults {
   /**
    * A family of five fonts. Compose matches a requested weight against the weights paired with
    * each resourceFont call below.
    */
   public static final androidx.compose.ui.text.font.FontFamily defaultIcon;
   public static final androidx.compose.ui.text.TextStyle selectedIcon;
   public static final androidx.compose.ui.text.TextStyle unselectedIcon;

   static {
      // Keep the five weights distinct: each resource is registered under the weight given beside
      // it, and the family looks faces up by that weight.
      androidx.compose.ui.text.font.Font firstFont = app.player2.JavaComposables.resourceFont(2131230723, androidx.compose.ui.text.font.FontWeight.Companion.getLight());
      androidx.compose.ui.text.font.Font secondFont = app.player2.JavaComposables.resourceFont(2131230722, androidx.compose.ui.text.font.FontWeight.Companion.getNormal());
      androidx.compose.ui.text.font.Font thirdFont = app.player2.JavaComposables.resourceFont(2131230724, androidx.compose.ui.text.font.FontWeight.Companion.getMedium());
      androidx.compose.ui.text.font.Font fourthFont = app.player2.JavaComposables.resourceFont(2131230720, androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold());
      androidx.compose.ui.text.font.FontWeight styleWeight = androidx.compose.ui.text.font.FontWeight.Companion.getBold();
      // The fifth entry uses FontWeight.Bold, the same value that is later passed to both TextStyle
      // instances.
      androidx.compose.ui.text.font.Font[] fonts = new androidx.compose.ui.text.font.Font[]{firstFont, secondFont, thirdFont, fourthFont, app.player2.JavaComposables.resourceFont(2131230721, styleWeight)};
      // The order of static initialization matters here: defaultIcon must be assigned before the
      // two styles below read it.
      defaultIcon = new androidx.compose.ui.text.font.FontListFontFamily(kotlin.collections.ArraysKt.asList(fonts));
      // The two TextStyle values differ only in this spacing value: -0.02 here and -0.01 below. Every
      // other argument is the same.
      float selectedSpacing = -0.02f;
      selectedIcon = app.player2.JavaComposables.textStyle(styleWeight, defaultIcon, selectedSpacing);
      float unselectedSpacing = -0.01f;
      unselectedIcon = app.player2.JavaComposables.textStyle(styleWeight, defaultIcon, unselectedSpacing);
   }

   /**
    * Builds a color scheme from ColorPalette and the dark colour tokens, then hands a wrapper around
    * digits to the TV MaterialTheme.
    */
   public static final void IconBox(androidx.compose.runtime.internal.ComposableLambda digits, androidx.compose.runtime.Composer $composer, int $changed) {
      // Opens a restart group under this fixed key. Every path, skipped or not, reaches
      // endRestartGroup below, so the group is always closed.
      $composer = $composer.startRestartGroup(-451225414);
      // If bits 6 of $changed are clear, digits is probed and 4 or 2 is ORed in. The body is
      // skipped only when the low two bits equal 2 and the composer is skipping.
      if (((($changed & 6) == 0 ? (($composer.changedInstance(digits) ? 4 : 2) | $changed) : $changed) & 3) != 2 || !$composer.getSkipping()) {
         long primary = ColorPalette.paleBlue;
         // Built from the same argument as ColorPalette.white rather than read from it, so
         // changing white in ColorPalette leaves onPrimary as it is.
         long onPrimary = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
         long secondary = ColorPalette.paleYellow;
         long background = ColorPalette.gray;
         long surface = ColorPalette.lightGray;
         long onBackground = ColorPalette.white;
         long surfaceVariant = ColorPalette.midGray;
         long onSurfaceVariant = ColorPalette.smoke;
         // Primary, secondary, background, surface and their variants come from ColorPalette
         // above; the colours from here down to scrim come from the library's dark tokens.
         long primaryContainer = androidx.tv.material3.tokens.ColorDarkTokens.PrimaryContainer;
         long onPrimaryContainer = androidx.tv.material3.tokens.ColorDarkTokens.OnPrimaryContainer;
         long inversePrimary = androidx.tv.material3.tokens.ColorDarkTokens.InversePrimary;
         long onSecondary = androidx.tv.material3.tokens.ColorDarkTokens.OnSecondary;
         long secondaryContainer = androidx.tv.material3.tokens.ColorDarkTokens.SecondaryContainer;
         long onSecondaryContainer = androidx.tv.material3.tokens.ColorDarkTokens.OnSecondaryContainer;
         long tertiary = androidx.tv.material3.tokens.ColorDarkTokens.Tertiary;
         long onTertiary = androidx.tv.material3.tokens.ColorDarkTokens.OnTertiary;
         long tertiaryContainer = androidx.tv.material3.tokens.ColorDarkTokens.TertiaryContainer;
         long onTertiaryContainer = androidx.tv.material3.tokens.ColorDarkTokens.OnTertiaryContainer;
         long inverseSurface = androidx.tv.material3.tokens.ColorDarkTokens.InverseSurface;
         long inverseOnSurface = androidx.tv.material3.tokens.ColorDarkTokens.InverseOnSurface;
         long error = androidx.tv.material3.tokens.ColorDarkTokens.Error;
         long onError = androidx.tv.material3.tokens.ColorDarkTokens.OnError;
         long errorContainer = androidx.tv.material3.tokens.ColorDarkTokens.ErrorContainer;
         long onErrorContainer = androidx.tv.material3.tokens.ColorDarkTokens.OnErrorContainer;
         long outlineVariant = androidx.tv.material3.tokens.ColorDarkTokens.OutlineVariant;
         long scrim = androidx.tv.material3.tokens.ColorDarkTokens.Scrim;
         // The arguments are positional and all longs, so swapping two still compiles and silently
         // recolours the theme. onBackground, primary and onPrimary each fill two slots.
         androidx.tv.material3.ColorScheme colorScheme = new androidx.tv.material3.ColorScheme(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onBackground, surfaceVariant, onSurfaceVariant, primary, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, onPrimary, outlineVariant, scrim);
         // digits reaches MaterialTheme only through the remembered IconComposable wrapper, and
         // the theme applies around whatever that wrapper draws.
         androidx.tv.material3.MaterialThemeKt.MaterialTheme(colorScheme, null, null, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(814383246, true, new IconComposable(digits, 2), $composer, 54), $composer, 3072, 6);
      } else {
         // Example: $changed 0 with an unchanged digits yields 2, so the low bits equal 2, and
         // when the composer is skipping the whole body is skipped here.
         $composer.skipToGroupEnd();
      }

      // endRestartGroup returns a scope only when the group can restart. The registered lambda
      // calls IconBox again with the same digits and with $changed plus bit 0.
      androidx.compose.runtime.ScopeUpdateScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.updateScope((c, i) -> { IconBox(digits, c, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($changed | 1)); return kotlin.Unit.INSTANCE; });
      }
   }
}
