/*
 * Compares two JsonObject entries for sorting, putting t2's popularity first in compareValues so
 * the order is reversed. For example, t at 3.0 and t2 at 7.5 give a positive result, so t sorts
 * after t2.
 */
package app.party;

import app.json.JsonKt;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlinx.serialization.json.JsonObject;

// Orders JSON entries by descending "popularity"; a missing value counts as 0.
public final class PopularityComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        Double popularity2 = JsonKt.optDouble((JsonObject) t2, "popularity");
        Double f2 = popularity2 != null ? popularity2.doubleValue() : 0.0;
        Double popularity = JsonKt.optDouble((JsonObject) t, "popularity");
        return ComparisonsKt.compareValues(f2, popularity != null ? popularity.doubleValue() : 0.0);
    }
}
