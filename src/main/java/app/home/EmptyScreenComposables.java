package app.home;

/**
 * Holds one androidx.compose.runtime.internal.ComposableLambda wrapping the EmptyScreenLambda singleton, created once at class load.
 */
public abstract class EmptyScreenComposables {
   public static final androidx.compose.runtime.internal.ComposableLambda emptyScreenLambda;

   static {
      EmptyScreenLambda emptyScreen = EmptyScreenLambda.INSTANCE;
      emptyScreenLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-326382310, false, emptyScreen);
   }
}
