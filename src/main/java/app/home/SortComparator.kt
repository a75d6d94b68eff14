package app.home

import app.party.Title
import java.util.Comparator

/** Sort orders shared by the home rows and the search results, chosen by [kind]. */
class SortComparator(
    private val kind: Int,
) : Comparator<Any?> {
    /**
     * Passing right before left sorts descending. For Booleans, true sorts first. compareValues
     * puts nulls first in ascending orders and last in descending ones.
     */
    override fun compare(left: Any?, right: Any?): Int =
        when (kind) {
            // Highest vote first.
            0 -> compareValues((right as Title).vote, (left as Title).vote)
            // English originals first.
            1 ->
                compareValues(
                    (right as Title).originalLanguage == "en",
                    (left as Title).originalLanguage == "en",
                )
            // Newest first.
            2 -> compareValues((right as Title).date, (left as Title).date)
            // Same newest-first order as kind 2.
            3 -> compareValues((right as Title).date, (left as Title).date)
            // Pairs by ascending second value.
            4 ->
                compareValues(
                    (left as Pair<*, *>).second as Comparable<*>?,
                    (right as Pair<*, *>).second as Comparable<*>?,
                )
            // US productions first.
            5 ->
                compareValues(
                    (right as Title).originCountry.contains("US"),
                    (left as Title).originCountry.contains("US"),
                )
            // Lowest rank first: rank 1 is the most popular title.
            else -> compareValues((right as Title).popularity, (left as Title).popularity)
        }
}
