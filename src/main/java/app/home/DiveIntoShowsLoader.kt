package app.home

import app.party.Title

/**
 * Helper for loading the "Shows to Dive Into" row.
 *
 * This encapsulates the logic that bridges the general TV fetch and an
 * additional discover step based on a set of query parameters.
 */
class DiveIntoShowsLoader(
    private val api: HomeViewModel,
    private val flow: suspend () -> List<Title>,
    private val discoverParams: Map<String, String>,
) {
    suspend fun load(): HomeRow {
        // start with popular TV shows
        val movies = api.fetchTitles("/tv/popular", "tv", emptyMap())
        // Popular titles come first, so on a duplicate id the popular entry is kept.
        var combined = (movies + flow()).distinctBy { it.id }
        // if not enough content, augment with discover results
        if (combined.size < 8) {
            val discover = api.fetchTitles("/discover/tv", "tv", discoverParams)
            combined = (combined + discover).distinctBy { it.id }
        }
        // At most 12 titles; 7 plus 10 discover shows 12.
        return HomeRow("Shows to Dive Into", combined.take(12), subtitle = "Episodes, laughs, and plenty of imagination")
    }
}
