package app.player2

import app.download.DownloadIndexFetch
import app.download.PasskeyDownloadClient
import app.party.Title
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchAction(
    client: PasskeyDownloadClient,
    title: Title,
    config: DownloadTarget
): Any? = withContext(Dispatchers.IO) {
    DownloadIndexFetch(
        client = client,
        type = title.mediaType,
        imdbId = config.imdbId,
        tmdbId = title.id,
        season = config.season,
        episode = config.episode
    ).fetch()
}
