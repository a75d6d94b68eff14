package app.player2

import app.download.PasskeyDownloadClient
import app.party.Title
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchAction(
    client: PasskeyDownloadClient,
    title: Title,
    config: DownloadTarget
): Any? = withContext(Dispatchers.IO) {
    fetchDownloadIndex(
        client = client,
        mediaType = title.mediaType,
        id = config.imdbId,
        imdbId = title.id,
        season = config.season,
        episode = config.episode
    )
}
