/*
 * Checks how buildDiscoverParams turns the browse screen's picks into the query map: sort key,
 * vote floor, date limit, genre, year key, origin country and watch provider. Each case goes
 * through params(), which wraps the picks in Compose states the way the screen holds them.
 */
package app.player2

import androidx.compose.runtime.mutableStateOf
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The discover query the browse screen sends for its kind, sort, genre, year and service picks. */
class BrowseRulesTest {
    private fun params(
        kind: String,
        sort: String = "popular",
        genre: Int? = null,
        year: String = "",
        service: String = "",
        page: Int = 1,
    ): Map<String, String> {
        // Anime is queried as tv, while the kind state still says anime, so its extra filters
        // apply.
        val mediaType = if (kind == "anime") "tv" else kind
        return buildDiscoverParams(
            mediaType, mutableStateOf(sort), mutableStateOf(kind), mutableStateOf(genre),
            mutableStateOf(year), mutableStateOf(service), page,
        )
    }

    /**
     * Comparing the whole map also proves that no other key is sent by default.
     */
    @Test fun defaultsArePopularWithAVoteFloorOfTwenty() = assertEquals(
        mapOf("page" to "1", "sort_by" to "popularity.desc", "vote_count.gte" to "20"),
        params("movie"),
    )

    @Test fun topRatedRaisesTheVoteFloor() {
        val p = params("tv", sort = "rated", page = 3)
        assertEquals("vote_average.desc", p["sort_by"])
        // Top rated raises the vote floor from 20 to 300, and the page number goes through as
        // text.
        assertEquals("300", p["vote_count.gte"])
        assertEquals("3", p["page"])
    }

    @Test fun newestSortsByDateUpToTodayPerMediaType() {
        val today = LocalDate.now().toString()
        val movie = params("movie", sort = "recent")
        assertEquals("primary_release_date.desc", movie["sort_by"])
        assertEquals(today, movie["primary_release_date.lte"])
        // Newest lowers the vote floor to 5.
        assertEquals("5", movie["vote_count.gte"])
        val tv = params("tv", sort = "recent")
        assertEquals("first_air_date.desc", tv["sort_by"])
        assertEquals(today, tv["first_air_date.lte"])
    }

    @Test fun animeIsJapaneseAnimationPlusTheChosenGenreOnTheTvYearKey() {
        val p = params("anime", genre = 35, year = "2021")
        // The animation genre 16 comes first, then the chosen 35, joined by a comma.
        assertEquals("16,35", p["with_genres"])
        assertEquals("JP", p["with_origin_country"])
        assertEquals("2021", p["first_air_date_year"])
        assertFalse("primary_release_year" in p)
    }

    @Test fun genreAndYearOfAMovie() {
        val p = params("movie", genre = 27, year = "1999")
        assertEquals("27", p["with_genres"])
        assertEquals("1999", p["primary_release_year"])
        assertFalse("with_origin_country" in p)
    }

    @Test fun serviceTravelsAsIsWithTheUsRegion() {
        val p = params("movie", service = "2303|2616")
        assertEquals("2303|2616", p["with_watch_providers"])
        assertEquals("US", p["watch_region"])
        // Without a service, no region key is sent.
        assertFalse("watch_region" in params("movie"))
    }
}
