package app.home;

/**
 * Two W.a_2 values, one wrapping MY_LIST_HEADER and one wrapping MY_LIST_HINT, built once at class
 * load.
 */
public abstract class DrawerComposables {
   public static final W.a_2 drawerLambdaA;
   public static final W.a_2 drawerLambdaB;

   static {
      HomeItemContent myListHeader = HomeItemContent.MY_LIST_HEADER;
      drawerLambdaA = new W.a_2(46280704, myListHeader, false);
      HomeItemContent myListHint = HomeItemContent.MY_LIST_HINT;
      drawerLambdaB = new W.a_2(-439733435, myListHint, false);
   }
}
