/*
 * Central colour table. Eleven base colours are built through ColorKt.Color, and sixteen further
 * names each copy one base value, so changing a base colour changes every alias that points at it.
 * The two getters expose white and silver.
 */
package app.home;

/**
 * Color constants computed once at class load. The first eight go through ColorKt.Color with long
 * arguments; the shadow values go through ColorKt.Color with int arguments.
 */
public abstract class ColorPalette {
   /**
    * Each base colour comes from a method call, so none of these fields is a compile-time
    * constant. The aliases must stay below the fields they copy, because a forward reference by
    * simple name in a static initializer does not compile.
    */
   public static final long gray = androidx.compose.ui.graphics.ColorKt.Color(4278848012L);
   public static final long lightGray = androidx.compose.ui.graphics.ColorKt.Color(4279440150L);
   public static final long midGray = androidx.compose.ui.graphics.ColorKt.Color(4280032288L);
   public static final long paleBlue = androidx.compose.ui.graphics.ColorKt.Color(4293211946L);
   public static final long paleYellow = androidx.compose.ui.graphics.ColorKt.Color(4294296856L);
   public static final long white = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
   public static final long silver = androidx.compose.ui.graphics.ColorKt.Color(3690987519L);
   public static final long smoke = androidx.compose.ui.graphics.ColorKt.Color(2835349503L);
   public static final long shadowA = androidx.compose.ui.graphics.ColorKt.Color(352321535);
   public static final long shadowB = androidx.compose.ui.graphics.ColorKt.Color(704643071);
   public static final long shadowC = androidx.compose.ui.graphics.ColorKt.Color(452984831);
   // The names the screens read, each one of the colours above.
   public static final long textPrimary = white;
   public static final long title = white;
   public static final long focusColor = white;
   public static final long textSecondary = silver;
   public static final long secondaryText = silver;
   public static final long muted = smoke;
   public static final long subtle = smoke;
   public static final long dimGray = smoke;
   public static final long accent = paleBlue;
   public static final long link = paleBlue;
   public static final long gold = paleYellow;
   public static final long surface = lightGray;
   public static final long surfaceVariant = midGray;
   public static final long darkGray = midGray;
   /**
    * shadowB is the only shadow colour with alias names; border and outline both hold its value,
    * and shadowA and shadowC have none.
    */
   public static final long border = shadowB;
   public static final long outline = shadowB;

   /**
    * Both getters return exactly the values of the silver and white fields.
    */
   public static long getSilver() {
      return silver;
   }

   public static long getWhite() {
      return white;
   }
}
