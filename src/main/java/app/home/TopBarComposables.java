/*
 * Three shared composable lambdas wrapping the calendar header, building-schedule and
 * nothing-scheduled content constants.
 */
package app.home;

/**
 * Three androidx.compose.runtime.internal.ComposableLambda values built once at class load. Each wraps one HomeItemContent constant with its
 * own integer and false.
 */
public abstract class TopBarComposables {
   /**
    * A, B and C map to CALENDAR_HEADER, BUILDING_SCHEDULE and NOTHING_SCHEDULED, in that order.
    */
   public static final androidx.compose.runtime.internal.ComposableLambda topBarLambdaA;
   public static final androidx.compose.runtime.internal.ComposableLambda topBarLambdaB;
   public static final androidx.compose.runtime.internal.ComposableLambda topBarLambdaC;

   static {
      // Each call gets a key distinct from the other two and from the keys used in NavComposables.
      HomeItemContent calendarHeader = HomeItemContent.CALENDAR_HEADER;
      topBarLambdaA = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(2046234942, false, calendarHeader);
      HomeItemContent buildingSchedule = HomeItemContent.BUILDING_SCHEDULE;
      topBarLambdaB = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1432918970, false, buildingSchedule);
      HomeItemContent nothingScheduled = HomeItemContent.NOTHING_SCHEDULED;
      topBarLambdaC = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1564846211, false, nothingScheduled);
   }
}
