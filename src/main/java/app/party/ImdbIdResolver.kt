package app.party

import api.MediaApi
import net.alvenex.tv.FlyApp
import okhttp3.Request
import java.util.regex.Pattern

class ImdbIdResolver(private val api: MediaApi, private val imdbId: String) {

    /** Resolves the IMDb id to its media type and id, or returns null if it can't. */
    suspend fun resolve(): Pair<String, Int>? {
        // Anything but "tt" followed by digits is rejected before any request.
        if (!Pattern.compile("^tt\\d+$").matcher(imdbId).matches()) return null

        return try {
            // Don't follow the redirect: the location it points at is what we want.
            val client = FlyApp.instance.http.client.newBuilder()
            client.followRedirects(false)
            client.followSslRedirects(false)
            val client2 = client.build()

            val builder = Request.Builder()
            builder.url("https://media.example/find/$imdbId")
            val req = builder.build()

            client2.newCall(req).execute().use { response ->
                val location = response.header("Location") ?: return null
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
