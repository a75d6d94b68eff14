package app.home;

/**
 * Two androidx.compose.runtime.internal.ComposableLambda values, one wrapping MY_LIST_HEADER and one wrapping MY_LIST_HINT, built once at class
 * load.
 */
public abstract class DrawerComposables {
   public static final androidx.compose.runtime.internal.ComposableLambda drawerLambdaA;
   public static final androidx.compose.runtime.internal.ComposableLambda drawerLambdaB;

   static {
      HomeItemContent myListHeader = HomeItemContent.MY_LIST_HEADER;
      drawerLambdaA = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(46280704, false, myListHeader);
      HomeItemContent myListHint = HomeItemContent.MY_LIST_HINT;
      drawerLambdaB = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-439733435, false, myListHint);
   }
}
