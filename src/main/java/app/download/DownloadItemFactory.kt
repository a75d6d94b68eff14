package app.download

import app.party.Title
import app.ledger.RandomIds
import net.alvenex.tv.download.DownloadItem

/** Builds a queued [DownloadItem] for a title and one of its file options. */
object DownloadItemFactory {
    /**
     * Each call builds a new "queued" item with an id from RandomIds.generate(8), no parts, zeroed
     * counters and the current time in epoch milliseconds. Nothing here checks for an existing
     * item for the same file.
     */
    @JvmStatic
    fun create(
        title: Title,
        type: String?,
        option: FileOption,
        season: Int?,
        episode: Int?,
        episodeName: String?,
        episodeImage: String?,
        runtime: Int?,
    ): DownloadItem =
        DownloadItem(
            RandomIds.generate(8),
            title.id,
            title.tmdbId,
            title.name,
            title.posterUrl,
            title.backdropUrl,
            title.overview,
            type,
            title.genres,
            title.releaseDate,
            season,
            episode,
            episodeName,
            episodeImage,
            runtime,
            option.fileName,
            option.container,
            option.tier,
            option.format,
            option.sizeText,
            option.sizeBytes,
            option.startToken,
            null,
            null,
            0L,
            0L,
            "queued",
            null,
            emptyList(),
            System.currentTimeMillis(),
            0L,
            0L,
            0L,
        )
}
