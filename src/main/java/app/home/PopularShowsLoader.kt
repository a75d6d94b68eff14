package app.home

import api.MediaApi
import app.party.Title

/** Loads the popular TV list; empty on any error. */
class PopularShowsLoader(private val api: MediaApi) {
    /**
     * Every failure, including cancellation, yields an empty list.
     */
    suspend operator fun invoke(): List<Title> =
        runCatching { api.fetchMediaList("/tv/popular", "tv", emptyMap()) }.getOrDefault(emptyList())
}
