package app.home

import api.MediaApi
import app.party.Title

/** Loads the weekly trending TV list; empty on any error. */
class TrendingWeekLoader(private val api: MediaApi) {
    /**
     * Every failure, including cancellation, yields an empty list.
     */
    suspend operator fun invoke(): List<Title> =
        runCatching { api.fetchMediaList("/trending/tv/week", "tv", emptyMap()) }.getOrDefault(emptyList())
}
