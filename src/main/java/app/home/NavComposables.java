/*
 * Nine composable lambdas, created once when the class loads, each wrapping one HomeItemContent
 * constant. They cover headers and hints for notifications, new episodes, people, the wrapped
 * section and top titles, plus a checking-release-dates entry. Each instance gets its own integer
 * key and false as the tracked argument, so screens share these fields instead of building new
 * lambdas on each composition.
 */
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
      // All nine keys are different numbers. A new entry should take a key not already used here,
      // since the key identifies the lambda's group.
      HomeItemContent notificationsHeader = HomeItemContent.NOTIFICATIONS_HEADER;
      navLambdaA = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1526661209, false, notificationsHeader);
      HomeItemContent newEpisodesHeader = HomeItemContent.NEW_EPISODES_HEADER;
      navLambdaB = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1155678864, false, newEpisodesHeader);
      HomeItemContent followShowHint = HomeItemContent.FOLLOW_SHOW_HINT;
      navLambdaC = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1855260847, false, followShowHint);
      HomeItemContent checkingReleaseDates = HomeItemContent.CHECKING_RELEASE_DATES;
      navLambdaD = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(2036795174, false, checkingReleaseDates);
      HomeItemContent nothingNewHint = HomeItemContent.NOTHING_NEW_HINT;
      navLambdaE = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-49047641, false, nothingNewHint);
      HomeItemContent peopleHeader = HomeItemContent.PEOPLE_HEADER;
      navLambdaF = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1917560175, false, peopleHeader);
      HomeItemContent followActorHint = HomeItemContent.FOLLOW_ACTOR_HINT;
      navLambdaG = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(915652588, false, followActorHint);
      HomeItemContent wrappedHeader = HomeItemContent.WRAPPED_HEADER;
      navLambdaH = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1643150084, false, wrappedHeader);
      HomeItemContent topTitlesHeader = HomeItemContent.TOP_TITLES_HEADER;
      navLambdaI = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1722907894, false, topTitlesHeader);
   }
}
