package app.home;

/**
 * Holds one W.a_2 wrapping the EmptyScreenLambda singleton, created once at class load.
 */
public abstract class EmptyScreenComposables {
   public static final W.a_2 emptyScreenLambda;

   static {
      EmptyScreenLambda emptyScreen = EmptyScreenLambda.INSTANCE;
      emptyScreenLambda = new W.a_2(-326382310, emptyScreen, false);
   }
}
