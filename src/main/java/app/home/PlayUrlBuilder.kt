package app.home

/**
 * Builds the relative play route for a title; a missing season or episode is sent as -1.
 */
object PlayUrlBuilder {

    /**
     * buildPlayUrl("movie", 42) gives "play/movie/42?s=-1&e=-1&t=0". type is appended unencoded,
     * so it must not contain "/", "?" or "&".
     */
    fun buildPlayUrl(
        type: String,
        id: Int,
        season: Int? = null,
        episode: Int? = null,
        time: Int = 0,
    ): String {
        val seasonValue = season ?: -1
        val episodeValue = episode ?: -1
        return buildString {
            append("play/")
            append(type)
            append("/")
            append(id)
            append("?s=")
            append(seasonValue)
            append("&e=")
            append(episodeValue)
            append("&t=")
            append(time)
        }
    }
}
