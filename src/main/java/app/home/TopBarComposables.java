package app.home;

/**
 * Three androidx.compose.runtime.internal.ComposableLambda values built once at class load. Each wraps one HomeItemContent constant with its
 * own integer and false.
 */
public abstract class TopBarComposables {
   public static final androidx.compose.runtime.internal.ComposableLambda topBarLambdaA;
   public static final androidx.compose.runtime.internal.ComposableLambda topBarLambdaB;
   public static final androidx.compose.runtime.internal.ComposableLambda topBarLambdaC;

   static {
      HomeItemContent calendarHeader = HomeItemContent.CALENDAR_HEADER;
      topBarLambdaA = new androidx.compose.runtime.internal.ComposableLambda(2046234942, calendarHeader, false);
      HomeItemContent buildingSchedule = HomeItemContent.BUILDING_SCHEDULE;
      topBarLambdaB = new androidx.compose.runtime.internal.ComposableLambda(-1432918970, buildingSchedule, false);
      HomeItemContent nothingScheduled = HomeItemContent.NOTHING_SCHEDULED;
      topBarLambdaC = new androidx.compose.runtime.internal.ComposableLambda(-1564846211, nothingScheduled, false);
   }
}
