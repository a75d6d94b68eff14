package app.home;

/**
 * Three W.a_2 values built once at class load. Each wraps one HomeItemContent constant with its
 * own integer and false.
 */
public abstract class TopBarComposables {
   public static final W.a_2 topBarLambdaA;
   public static final W.a_2 topBarLambdaB;
   public static final W.a_2 topBarLambdaC;

   static {
      HomeItemContent calendarHeader = HomeItemContent.CALENDAR_HEADER;
      topBarLambdaA = new W.a_2(2046234942, calendarHeader, false);
      HomeItemContent buildingSchedule = HomeItemContent.BUILDING_SCHEDULE;
      topBarLambdaB = new W.a_2(-1432918970, buildingSchedule, false);
      HomeItemContent nothingScheduled = HomeItemContent.NOTHING_SCHEDULED;
      topBarLambdaC = new W.a_2(-1564846211, nothingScheduled, false);
   }
}
