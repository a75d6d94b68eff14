package app.home;

/**
 * Color constants computed once at class load. The first eight go through ColorKt.Color with long
 * arguments; the shadow values go through ColorKt.Color with int arguments.
 */
public abstract class ColorPalette {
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

   public static long getSilver() {
      return silver;
   }

   public static long getWhite() {
      return white;
   }
}
