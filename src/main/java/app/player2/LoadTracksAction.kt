package app.player2

import app.party.AlveNexApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun loadTracksAction(
    repository: AlveNexApi,
    key: String,
    loadRequest: MutableIntState,
    labels: MutableState<Any?>,
    episodes: MutableState<Any?>,
    titles: MutableState<Any?>,
    imdbIds: MutableState<Any?>,
    cacheItems: MutableState<Any?>
): Any? = repository.discoverTitles(
    key,
    buildDiscoverParams(
        imdbId = key,
        labels = labels,
        episodes = episodes,
        titles = titles,
        imdbIds = imdbIds,
        cacheItems = cacheItems,
        cursor = loadRequest.intValue + 1
    )
)
