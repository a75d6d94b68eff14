/*
 * Builds a query URL for one title from its type, ids and, for TV, its season and episode, then
 * sends it with the current session's bearer token when a session exists. The JSON reply's "links"
 * array becomes a list of FileOption values, and entries with no file name are dropped. A 403
 * reply raises SessionRequiredException and any other failed status raises HttpStatusException.
 */
package app.download

import app.party.SessionRequiredException
import app.json.optArray
import app.json.optDouble
import app.json.optString
import java.util.regex.Pattern
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/** Fetches the download options offered for one title. */
internal class DownloadIndexFetch(
    private val client: PasskeyDownloadClient,
    private val type: String, // "movie" | "tv"
    private val imdbId: String?,
    private val tmdbId: Int,
    private val season: Int?,
    private val episode: Int?,
) {
    /**
     * Looks the title up by its TMDB id and, when well-formed, its IMDb id. The current
     * session's token, if any, is sent as a bearer token; a 403 means a session is required.
     */
    suspend fun fetch(): List<FileOption> {
        val builder = "https://media-index.example/api/hangar".toHttpUrl().newBuilder()
        // Any type other than "tv" is sent as "movie".
        builder.addQueryParameter("type", if (type == "tv") "tv" else "movie")
        // The IMDb id is sent only when it is "tt" followed by digits: "tt123" is added, while
        // "123" or an empty string is dropped and the lookup relies on tmdb alone.
        val imdb = imdbId?.takeIf { Pattern.compile("^tt\\d+$").matcher(it).matches() }
        if (imdb != null) builder.addQueryParameter("imdb", imdb)
        builder.addQueryParameter("tmdb", tmdbId.toString())
        if (type == "tv") {
            // A TV request with no season or episode asks for season 1, episode 1.
            builder.addQueryParameter("season", (season ?: 1).toString())
            builder.addQueryParameter("episode", (episode ?: 1).toString())
        }
        val url = builder.build()
        val session = client.currentSession(30_000)
        val token = session?.token
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.header("Accept", "application/json")
        // With no session, or no token, the request still goes out, just without an Authorization
        // header.
        if (token != null) requestBuilder.header("Authorization", "Bearer $token")
        val passkeys = client.http
        // execute() blocks the calling thread until the reply arrives, and use closes the response
        // on every path, including the throws below.
        passkeys.client
            .newCall(requestBuilder.build())
            .execute()
            .use { resp ->
                if (resp.code == 403) throw SessionRequiredException()
                if (!resp.isSuccessful) throw HttpStatusException(resp.code, "Couldn't reach the download index (${resp.code})")
                val body = resp.body?.string() ?: ""
                // A top-level value that is not an object makes jsonObject throw; a null from
                // optArray for "links" gives an empty list.
                val arr = passkeys.json.parseToJsonElement(body).jsonObject.optArray("links")
                // Array elements that are not objects are skipped.
                return arr
                    ?.mapNotNull { (it as? JsonObject) }
                    ?.mapNotNull { obj ->
                        val tier = obj.optString("tier") ?: ""
                        val label = obj.optString("label") ?: ""
                        val format = obj.optString("format") ?: ""
                        val container = obj.optString("container") ?: ""
                        val sizeText = obj.optString("sizeText") ?: ""
                        // The size is read as a number and truncated to Long, so 1.9 becomes 1; a
                        // missing size becomes 0.
                        val sizeBytes = obj.optDouble("sizeBytes")?.toLong() ?: 0L
                        val fileName = obj.optString("fileName")
                        // Entries without a file name are skipped.
                        if (fileName == null) {
                            null
                        } else {
                            // locked is true only when the "locked" field reads as the string
                            // "true"; startToken stays null when absent.
                            FileOption(
                                tier,
                                label,
                                format,
                                container,
                                sizeText,
                                sizeBytes,
                                fileName,
                                obj.optString("locked") == "true",
                                obj.optString("startToken"),
                            )
                        }
                    }
                    ?: emptyList()
            }
    }
}
