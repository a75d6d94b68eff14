package app.home;

/**
 * Color constants computed once at class load. The first eight go through h0.N_2.e with long
 * arguments; the shadow values go through h0.N_2.c with int arguments.
 */
public abstract class ColorPalette {
   public static final long gray = h0.N_2.e(4278848012L);
   public static final long lightGray = h0.N_2.e(4279440150L);
   public static final long midGray = h0.N_2.e(4280032288L);
   public static final long paleBlue = h0.N_2.e(4293211946L);
   public static final long paleYellow = h0.N_2.e(4294296856L);
   public static final long white = h0.N_2.e(4294967295L);
   public static final long silver = h0.N_2.e(3690987519L);
   public static final long smoke = h0.N_2.e(2835349503L);
   public static final long shadowA = h0.N_2.c(352321535);
   public static final long shadowB = h0.N_2.c(704643071);
   public static final long shadowC = h0.N_2.c(452984831);

   public static long getSilver() {
      return silver;
   }

   public static long getWhite() {
      return white;
   }
}
