package app.party

import java.util.regex.Pattern

class ImdbIdResolver(private val api: MediaApi, private val imdbId: String) {

    /** Resolves the IMDb id to its media type and id, or returns null if it can't. */
    suspend fun resolve(): Pair<String, Int>? {
        // Anything but "tt" followed by digits is rejected before any request.
        if (!Pattern.compile("^tt\\d+$").matcher(imdbId).matches()) return null

        return try {
            // Don't follow the redirect: the location it points at is what we want.
            val client = (api.httpClient.u as k5.t_2).a()
            client.h = false
            client.i = false
            val client2 = k5.t_2(client)

            val builder = I0.p_2()
            builder.K("https://media.example/find/$imdbId")
            val req = builder.i()

            client2.b(req).f().use { response ->
                val location = k5.x_2.b("Location", response) ?: return null
                // Only the path prefix matters: "/tv/1399-name" gives ("tv", 1399).
                val match = Regex("^/(movie|tv)/(\\d+)").find(location) ?: return null
                val groups = match.groupValues
                return Pair(groups[1], groups[2].toInt())
            }
        } catch (e: Throwable) {
            null
        }
    }
}
