package app.home;

public abstract class NavComposables {
   public static final androidx.compose.runtime.internal.ComposableLambda navLambdaA;
   public static final androidx.compose.runtime.internal.ComposableLambda navLambdaB;
   public static final androidx.compose.runtime.internal.ComposableLambda navLambdaC;
   public static final androidx.compose.runtime.internal.ComposableLambda navLambdaD;
   public static final androidx.compose.runtime.internal.ComposableLambda navLambdaE;
   public static final androidx.compose.runtime.internal.ComposableLambda navLambdaF;
   public static final androidx.compose.runtime.internal.ComposableLambda navLambdaG;
   public static final androidx.compose.runtime.internal.ComposableLambda navLambdaH;
   public static final androidx.compose.runtime.internal.ComposableLambda navLambdaI;

   static {
      HomeItemContent notificationsHeader = HomeItemContent.NOTIFICATIONS_HEADER;
      navLambdaA = new androidx.compose.runtime.internal.ComposableLambda(-1526661209, notificationsHeader, false);
      HomeItemContent newEpisodesHeader = HomeItemContent.NEW_EPISODES_HEADER;
      navLambdaB = new androidx.compose.runtime.internal.ComposableLambda(1155678864, newEpisodesHeader, false);
      HomeItemContent followShowHint = HomeItemContent.FOLLOW_SHOW_HINT;
      navLambdaC = new androidx.compose.runtime.internal.ComposableLambda(1855260847, followShowHint, false);
      HomeItemContent checkingReleaseDates = HomeItemContent.CHECKING_RELEASE_DATES;
      navLambdaD = new androidx.compose.runtime.internal.ComposableLambda(2036795174, checkingReleaseDates, false);
      HomeItemContent nothingNewHint = HomeItemContent.NOTHING_NEW_HINT;
      navLambdaE = new androidx.compose.runtime.internal.ComposableLambda(-49047641, nothingNewHint, false);
      HomeItemContent peopleHeader = HomeItemContent.PEOPLE_HEADER;
      navLambdaF = new androidx.compose.runtime.internal.ComposableLambda(1917560175, peopleHeader, false);
      HomeItemContent followActorHint = HomeItemContent.FOLLOW_ACTOR_HINT;
      navLambdaG = new androidx.compose.runtime.internal.ComposableLambda(915652588, followActorHint, false);
      HomeItemContent wrappedHeader = HomeItemContent.WRAPPED_HEADER;
      navLambdaH = new androidx.compose.runtime.internal.ComposableLambda(1643150084, wrappedHeader, false);
      HomeItemContent topTitlesHeader = HomeItemContent.TOP_TITLES_HEADER;
      navLambdaI = new androidx.compose.runtime.internal.ComposableLambda(-1722907894, topTitlesHeader, false);
   }
}
