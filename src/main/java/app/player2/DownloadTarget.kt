/*
 * Bundles a title with nullable id, season, episode, episode title and runtime fields.
 */
package app.player2

import app.party.Title

data class DownloadTarget(
    val title: Title,
    val imdbId: String?,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val stillPath: String?,
    val runtimeMin: Int?,
)
