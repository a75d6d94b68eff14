package app.download

import app.party.Title
import app.ledger.UserStore
import net.alvenex.tv.download.DownloadItem

/** Builds a queued [DownloadItem] for a title and one of its file options. */
object DownloadItemFactory {
    /**
     * Each call builds a new "queued" item with an id from UserStore.generate(8), no parts, zeroed
     * counters and the current time in epoch milliseconds. Nothing here checks for an existing
     * item for the same file.
     */
    @JvmStatic
    fun create(
        title: Title,
        imdbId: String?,
        option: FileOption,
        season: Int?,
        episode: Int?,
        episodeName: String?,
        episodeImage: String?,
        runtime: Int?,
    ): DownloadItem =
        DownloadItem(
            UserStore.generate(8),
            title.mediaType,
            title.id,
            title.name,
            title.posterPath,
            title.backdropPath,
            title.year,
            imdbId,
            title.genreIds,
            title.originalLanguage,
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
