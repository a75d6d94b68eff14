package app.player2

import app.party.PartySession

internal suspend fun episodeFetcher(repo: PartySession, seasonNumber: Int, episodeNumber: Int) {
    try {
        // Send failures are swallowed, so a lost episode command is never reported.
        repo.sendPlaybackCommand("episode", mapOf(
            "season" to Z4.m_2.b(seasonNumber),
            "episode" to Z4.m_2.b(episodeNumber)))
    } catch (_: Throwable) {}
}
