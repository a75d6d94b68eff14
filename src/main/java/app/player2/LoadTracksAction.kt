package app.player2

import api.MediaApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun loadTracksAction(
    repository: MediaApi,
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
        kind = key,
        sort = labels as MutableState<String>,
        type = episodes as MutableState<String>,
        genre = titles as MutableState<Int?>,
        year = imdbIds as MutableState<String>,
        service = cacheItems as MutableState<String>,
        page = loadRequest.intValue + 1
    )
)
