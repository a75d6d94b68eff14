package app.home;

public abstract class NavComposables {
   public static final W.a_2 navLambdaA;
   public static final W.a_2 navLambdaB;
   public static final W.a_2 navLambdaC;
   public static final W.a_2 navLambdaD;
   public static final W.a_2 navLambdaE;
   public static final W.a_2 navLambdaF;
   public static final W.a_2 navLambdaG;
   public static final W.a_2 navLambdaH;
   public static final W.a_2 navLambdaI;

   static {
      HomeItemContent notificationsHeader = HomeItemContent.NOTIFICATIONS_HEADER;
      navLambdaA = new W.a_2(-1526661209, notificationsHeader, false);
      HomeItemContent newEpisodesHeader = HomeItemContent.NEW_EPISODES_HEADER;
      navLambdaB = new W.a_2(1155678864, newEpisodesHeader, false);
      HomeItemContent followShowHint = HomeItemContent.FOLLOW_SHOW_HINT;
      navLambdaC = new W.a_2(1855260847, followShowHint, false);
      HomeItemContent checkingReleaseDates = HomeItemContent.CHECKING_RELEASE_DATES;
      navLambdaD = new W.a_2(2036795174, checkingReleaseDates, false);
      HomeItemContent nothingNewHint = HomeItemContent.NOTHING_NEW_HINT;
      navLambdaE = new W.a_2(-49047641, nothingNewHint, false);
      HomeItemContent peopleHeader = HomeItemContent.PEOPLE_HEADER;
      navLambdaF = new W.a_2(1917560175, peopleHeader, false);
      HomeItemContent followActorHint = HomeItemContent.FOLLOW_ACTOR_HINT;
      navLambdaG = new W.a_2(915652588, followActorHint, false);
      HomeItemContent wrappedHeader = HomeItemContent.WRAPPED_HEADER;
      navLambdaH = new W.a_2(1643150084, wrappedHeader, false);
      HomeItemContent topTitlesHeader = HomeItemContent.TOP_TITLES_HEADER;
      navLambdaI = new W.a_2(-1722907894, topTitlesHeader, false);
   }
}
