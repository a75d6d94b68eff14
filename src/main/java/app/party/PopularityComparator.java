package app.party;

import Z4.x_2;
import app.ui.compose.ListSectionComposable;
import app.util.Helpers;
import java.util.Comparator;

// Orders JSON entries by descending "popularity"; a missing value counts as 0.
public final class PopularityComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        Double popularity2 = Helpers.doubleOrNull((x_2) t2, "popularity");
        Double f2 = popularity2 != null ? popularity2.doubleValue() : 0.0;
        Double popularity = Helpers.doubleOrNull((x_2) t, "popularity");
        // The arguments are swapped, t2 before t, to sort in descending order; e.g. 8.5 sorts
        // before 3.0.
        return ListSectionComposable.compareValues(f2, popularity != null ? popularity.doubleValue() : 0.0);
    }
}
