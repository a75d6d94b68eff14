package app.player2;

/**
 * Holds one W.a_2 per sort filter. Each wraps an ItemRenderer3 row with a fixed integer and false
 * as its last argument.
 */
public abstract class FilterStyles {
    public static final W.a_2 filterSortDefault;
    public static final W.a_2 filterSortYear;
    public static final W.a_2 filterSortService;
    public static final W.a_2 filterSortGenre;
    public static final W.a_2 filterSortRating;
    public static final W.a_2 filterSortName;

    static {
        filterSortDefault = new W.a_2(-1397436987, ItemRenderer3.SizeRow, false);
        filterSortYear = new W.a_2(1168567978, ItemRenderer3.PlaybackSpeedRow, false);
        filterSortService = new W.a_2(182124385, ItemRenderer3.VolumeBoostRow, false);
        filterSortGenre = new W.a_2(104134114, ItemRenderer3.SleepTimerRow, false);
        filterSortRating = new W.a_2(-129836699, ItemRenderer3.ReportProblemRow, false);
        filterSortName = new W.a_2(-207826970, ItemRenderer3.DividerRow, false);
    }
}
