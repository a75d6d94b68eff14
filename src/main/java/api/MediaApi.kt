/*
 * Talks to one backend over FlyHttpClient: TMDB data comes through fetchTmdb, and trailers,
 * intros, subtitles, quotes, playback search and status checks come from their own endpoints under
 * API. Every GET ends in execute, which runs on the IO dispatcher and returns the status code with
 * the body text; the heartbeat and subtitle-report POSTs build their requests directly. Lists pass
 * through filterTitles or filterAdultContent, which, while contentFilterEnabled returns true, keep
 * only items isFamilySafe accepts and cache each answer in ratingCache. fetchTmdb, its callers and
 * searchPlayback throw ApiException or SessionRequiredException, while most direct endpoint
 * methods turn failures into null or empty results.
 */
package api

import android.util.Base64
import app.json.optArray
import app.json.optDouble
import app.json.optInt
import app.json.optObject
import app.json.optString
import app.party.AirDateInfo
import app.party.ApiException
import app.party.CastMember
import app.party.DiscordStatus
import app.party.Episode
import app.party.Genre
import app.party.ItemInfo
import app.party.PersonCard
import app.party.PersonDetail
import app.party.PopularityComparator
import app.party.QuoteHit
import app.party.Season
import app.party.SessionRequiredException
import app.party.SubtitleTrack
import app.party.Title
import app.party.TitleDetail
import http.FlyHttpClient
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import net.alvenex.tv.net.SearchResponse
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds the HTTP client wrapper, the rating cache and the waived-id cache; every URL is built from
 * API or HOST in the companion object and sent through app.client.
 */
class MediaApi(private val app: FlyHttpClient) {
    // When true, lists are checked with isFamilySafe and random horror picks are off.
    var contentFilterEnabled: () -> Boolean = { true }

    /**
     * Content type for the two JSON POST bodies, in sendPlaybackHeartbeat and sendSubtitleReport.
     */
    private val jsonMediaType = "application/json".toMediaType()

    // Per-title family-safety results, keyed by "type:id".
    private val ratingCache = ConcurrentHashMap<String, Boolean>()

    // US certifications that count as family-safe.
    private val allowedRatings = setOf("G", "PG", "PG-13", "TV-Y", "TV-Y7", "TV-G", "TV-PG")

    // Last good set of waived movie ids and when it was fetched.
    @Volatile private var waivedMovieIds: Set<Int>? = null
    /**
     * Epoch milliseconds, set only after a successful fetch and right after waivedMovieIds;
     * together they decide the ten-minute reuse window in fetchReleaseWaiverIds.
     */
    @Volatile private var waivedMovieIdsFetchedAt = 0L

    /**
     * mediaType picks the discover path and is also handed to Title.parseTitle; poster-less titles
     * are removed only after fetchMediaList has run the family filter on them.
     */
    suspend fun discoverTitles(mediaType: String, query: Map<String, String>): List<Title> =
        fetchMediaList("/discover/$mediaType", mediaType, query).filter { it.posterPath != null }

    /**
     * Results mix types, so a null type is passed to Title.parseTitle for each one;
     * include_adult=false is always sent alongside the caller's query text.
     */
    suspend fun searchMulti(query: String): List<Title> =
        fetchMediaList(
            "/search/multi",
            null,
            mapOf("query" to query, "include_adult" to "false"),
        ).filter { it.posterPath != null }

    /**
     * Builds a TitleDetail from a single TMDB request with appended sub-resources. Exceptions from
     * fetchTmdb pass through unchanged. Recommendations go through filterTitles, so with the
     * content filter on, one detail load can trigger a rating request for each uncached
     * recommendation, at most four at a time.
     */
    suspend fun fetchTitleDetails(id: Int, mediaType: String): TitleDetail {
        // TV asks for content_ratings and aggregate_credits, movies for release_dates and credits;
        // getCertification and the cast code below read whichever block was requested for the
        // type.
        val appendKeys =
            if (mediaType == "tv") "external_ids,content_ratings,aggregate_credits,recommendations,images"
            else "external_ids,release_dates,credits,recommendations,images"
        // Requesting English and language-less images is what the logo choice further down picks
        // from.
        val tmdbObj = fetchTmdb(
            path = "/$mediaType/$id",
            query = mapOf(
                "append_to_response" to appendKeys,
                "include_image_language" to "en,null"
            ),
        )
        // Thrown before any other field is read, so a TitleDetail is never built without its
        // Title.
        val mediaKey = Title.parseTitle(tmdbObj, mediaType)
            ?: throw ApiException("not found", 404)

        // Movies carry imdb_id at the top level; otherwise the appended external_ids block is
        // tried.
        val imdbId =
            tmdbObj.optString("imdb_id") ?: tmdbObj.optObject("external_ids")?.optString("imdb_id")
        val certification = getCertification(tmdbObj, mediaType)

        // Seasons without a number, season 0 and seasons with a missing or zero episode_count are
        // dropped, so searchPlayback's absolute-episode sum only counts numbered, non-empty
        // seasons. A payload without a seasons array leaves this null.
        val seasons = tmdbObj.optArray("seasons")
            ?.filterIsInstance<JsonObject>()
            ?.mapNotNull { season ->
                val number = season.optInt("season_number") ?: return@mapNotNull null
                if (number == 0) return@mapNotNull null
                val episodeCount = season.optInt("episode_count") ?: 0
                if (episodeCount == 0) return@mapNotNull null
                // A missing season name falls back to "Season N", e.g. "Season 3".
                Season(
                    number = number,
                    episodeCount = episodeCount,
                    name = season.optString("name") ?: "Season $number",
                )
            }

        // Movies give runtime directly; TV falls back to the first episode_run_time entry, read as
        // text and parsed, so a non-numeric first entry yields null.
        val runtimeMinutes =
            tmdbObj.optInt("runtime") ?: tmdbObj.optArray("episode_run_time")?.firstOrNull()
                ?.let { (it as? JsonPrimitive)?.contentOrNull?.toIntOrNull() }
        // release_date is tried before first_air_date; whichever is present first is kept.
        val airOrReleaseDate = tmdbObj.optString("release_date") ?: tmdbObj.optString("first_air_date")
        // Earliest valid US theatrical date, else limited, else the plain release date.
        val releaseDate: String? = if (mediaType == "movie") {
            // The US entry's release_dates list; any missing level gives an empty list, which
            // makes every type search below yield null.
            val dates = tmdbObj.optObject("release_dates")?.optArray("results")
                ?.filterIsInstance<JsonObject>()
                ?.firstOrNull { it.optString("iso_3166_1") == "US" }
                ?.optArray("release_dates")
                ?.filterIsInstance<JsonObject>()
                .orEmpty()
            // Only full yyyy-MM-dd strings pass; the take(10) below first trims a timestamp such
            // as 2020-05-01T00:00:00.000Z to 2020-05-01.
            val isoDate = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}$")
            // Types are tried in this order and the first type with any valid date wins, taking
            // its earliest date: type 3 dates 2020-06-01 and 2020-05-20 give 2020-05-20 even if a
            // type 2 date is earlier. String min works because the format is fixed-width.
            listOf(3, 2)
                .firstNotNullOfOrNull { type ->
                    dates.filter { it.optInt("type") == type }
                        .mapNotNull { it.optString("release_date")?.take(10) }
                        .filter { isoDate.matcher(it).matches() }
                        .minOrNull()
                }
                ?: tmdbObj.optString("release_date")?.takeIf { isoDate.matcher(it).matches() }
        } else null
        // Genre names only; entries without a name are skipped.
        val genres = tmdbObj.optArray("genres")
            ?.filterIsInstance<JsonObject>()
            ?.mapNotNull { it.optString("name") }
            .orEmpty()
        val tagline = tmdbObj.optString("tagline")
        // aggregate_credits is only requested for TV, so movies fall through to credits. The first
        // 20 cast entries are taken before validation, so entries lacking an id or name leave
        // fewer than 20 members.
        val cast = ((tmdbObj.optObject("aggregate_credits") ?: tmdbObj.optObject("credits"))
            ?.optArray("cast")
            ?.filterIsInstance<JsonObject>()
            ?.take(20)
            ?.mapNotNull { member ->
                val personId = member.optInt("id") ?: return@mapNotNull null
                val name = member.optString("name") ?: return@mapNotNull null
                // Movie credits carry a flat `character`; aggregate TV credits list it under roles.
                val role = member.optString("character")
                    ?: member.optArray("roles")?.firstOrNull()?.let { (it as? JsonObject)?.optString("character") }
                // role may be null when neither the flat character nor a first role's character
                // exists.
                CastMember(id = personId, name = name, role = role,
                    profilePath = member.optString("profile_path"))
            }).orEmpty()
        // Parsed with the detail's own mediaType and stripped of poster-less entries before
        // filterTitles, so no rating lookups are spent on titles that would be dropped anyway.
        val recommendations = filterTitles(
            tmdbObj.optObject("recommendations")?.optArray("results")
                ?.filterIsInstance<JsonObject>()
                ?.mapNotNull { Title.parseTitle(it, mediaType) }
                ?.filter { it.posterPath != null }
                .orEmpty()
        )
        // An air-date entry needs a date, a season and an episode number.
        fun air(obj: JsonObject?): AirDateInfo? {
            // Each `?: return null`, including those inside the constructor arguments, returns
            // from air itself, so a partial entry gives null rather than a half-filled
            // AirDateInfo; only name may stay null.
            val dt = obj?.optString("air_date") ?: return null
            return AirDateInfo(
                season = obj.optInt("season_number") ?: return null,
                episode = obj.optInt("episode_number") ?: return null,
                airDate = dt, name = obj.optString("name")
            )
        }
        // Read for every media type; when the key is absent the result is simply null.
        val nextEpisode = air(tmdbObj.optObject("next_episode_to_air"))
        val lastEpisode = air(tmdbObj.optObject("last_episode_to_air"))
        val showStatus = tmdbObj.optString("status")
        // Prefer an English logo, then a language-neutral one, then any.
        val logoPath = tmdbObj.optObject("images")?.optArray("logos")
            ?.filterIsInstance<JsonObject>()
            ?.let { logos ->
                logos.firstOrNull { it.optString("iso_639_1") == "en" }
                    ?: logos.firstOrNull { it.optString("iso_639_1") == null }
                    ?: logos.firstOrNull()
            }?.optString("file_path")
        // TV "Created by"; movie director resolved from credits.crew.
        val createdBy = if (mediaType == "tv")
            // Up to two creator names joined by a comma, e.g. "A, B"; an empty list joins to a
            // blank string and becomes null. For movies, the first crew member whose job is
            // Director, taken from the credits block appended above.
            tmdbObj.optArray("created_by")?.filterIsInstance<JsonObject>()
                ?.mapNotNull { it.optString("name") }?.take(2)?.joinToString(", ")
                ?.takeIf { it.isNotBlank() }
        else tmdbObj.optObject("credits")?.optArray("crew")
            ?.filterIsInstance<JsonObject>()
            ?.firstOrNull { it.optString("job") == "Director" }?.optString("name")

        // Arguments are positional, so their order must keep matching TitleDetail's constructor;
        // seasons is only null when the payload had no seasons array.
        return TitleDetail(
            mediaKey,
            imdbId,
            runtimeMinutes,
            airOrReleaseDate,
            certification,
            genres,
            seasons ?: emptyList(),
            tagline,
            cast,
            recommendations,
            nextEpisode,
            lastEpisode,
            showStatus,
            logoPath,
            createdBy,
            releaseDate,
        )
    }

    /**
     * Every Episode gets the requested season number rather than one read from the payload. Errors
     * from fetchTmdb propagate; a payload without an episodes array gives an empty list.
     */
    suspend fun fetchSeasonEpisodes(tmdbId: Int, season: Int): List<Episode> {
        val obj = fetchTmdb("/tv/$tmdbId/season/$season", emptyMap())
        return (obj.optArray("episodes") ?: return emptyList())
            .filterIsInstance<JsonObject>()
            .mapNotNull { e ->
                val number = e.optInt("episode_number") ?: return@mapNotNull null
                Episode(
                    season = season,
                    number = number,
                    name = e.optString("name") ?: "Episode",
                    overview = e.optString("overview").orEmpty(),
                    stillPath = e.optString("still_path"),
                    airDate = e.optString("air_date"),
                    runtimeMin = e.optInt("runtime"),
                )
            }
    }

    /**
     * An absent genres array gives an empty list; genres lacking an id or a name are skipped.
     */
    suspend fun fetchGenreList(mediaType: String): List<Genre> {
        val genres = fetchTmdb("/genre/$mediaType/list", emptyMap()).optArray("genres") ?: return emptyList()
        return genres.filterIsInstance<JsonObject>().mapNotNull { g ->
            val gid = g.optInt("id") ?: return@mapNotNull null
            val gname = g.optString("name") ?: return@mapNotNull null
            Genre(gid, gname)
        }
    }

    /**
     * The adult flag is compared as text, so only a literal true removes a person. People without
     * an id, name or profile picture are dropped; searchPeople, by contrast, keeps those without a
     * picture.
     */
    suspend fun fetchPopularPeople(page: Int): List<PersonCard> =
        fetchTmdb("/person/popular", mapOf("page" to page.toString()))
            .optArray("results")
            ?.filterIsInstance<JsonObject>()
            ?.filter { (it["adult"] as? JsonPrimitive)?.contentOrNull != "true" }
            ?.mapNotNull { p ->
                PersonCard(
                    id = p.optInt("id") ?: return@mapNotNull null,
                    name = p.optString("name") ?: return@mapNotNull null,
                    profilePath = p.optString("profile_path"),
                    department = p.optString("known_for_department"),
                )
            }
            .orEmpty()
            .filter { it.profilePath != null }

    /**
     * Cast credits are sorted with PopularityComparator before parsing, so distinctBy keeps each
     * key's first occurrence in that order. The list then goes through filterTitles, and a missing
     * name or biography becomes an empty string.
     */
    suspend fun fetchPersonDetails(personId: Int): PersonDetail {
        val p = fetchTmdb("/person/$personId",
            mapOf("append_to_response" to "combined_credits"))
        val credits = filterTitles(
            p.optObject("combined_credits")?.optArray("cast")
                ?.filterIsInstance<JsonObject>()
                ?.sortedWith(PopularityComparator())
                ?.mapNotNull { Title.parseTitle(it, null) }
                ?.filter { it.posterPath != null }
                ?.distinctBy { it.key }
                .orEmpty()
        )
        return PersonDetail(
            id = personId,
            name = p.optString("name").orEmpty(),
            biography = p.optString("biography").orEmpty(),
            profilePath = p.optString("profile_path"),
            knownFor = p.optString("known_for_department"),
            credits = credits,
        )
    }

    /**
     * Only ids of the form tt plus digits are sent; any other id, a failed request or a body that
     * isn't an object gives an empty list.
     */
    suspend fun fetchTrailers(imdb: String?): List<Pair<String, String>> { // (name, url)
        if (imdb == null || !Pattern.compile("^tt\\d+$").matcher(imdb).matches()) return emptyList()
        val result = fetchOptionalJson(
            "$API/imdb-trailers".toHttpUrl().newBuilder()
                .addQueryParameter("imdb", imdb).build(),
        ) ?: return emptyList()
        // Only urls starting with / are kept and prefixed with HOST, e.g. /t/1.mp4 becomes
        // HOST/t/1.mp4; a missing name becomes "Trailer".
        return result.optArray("trailers")?.filterIsInstance<JsonObject>()
            ?.mapNotNull { entry ->
                val url = entry.optString("url")?.takeIf { it.startsWith("/") } ?: return@mapNotNull null
                (entry.optString("name") ?: "Trailer") to HOST + url
            }.orEmpty()
    }

    /**
     * TV takes the US content rating; movies take the first non-null certification in the US
     * release_dates list. Returns null when the appended block or the US entry is absent.
     * isFamilySafe relies on this result as well.
     */
    private fun getCertification(tmdbObj: JsonObject, mediaType: String): String? {
        if (mediaType == "tv") return tmdbObj.optObject("content_ratings")?.optArray("results")
            ?.filterIsInstance<JsonObject>()
            ?.firstOrNull { it.optString("iso_3166_1") == "US" }?.optString("rating")
        return tmdbObj.optObject("release_dates")?.optArray("results")
            ?.filterIsInstance<JsonObject>()
            ?.firstOrNull { it.optString("iso_3166_1") == "US" }
            ?.optArray("release_dates")
            ?.mapNotNull { (it as? JsonObject)?.optString("certification") }
            ?.firstOrNull()
    }

    /**
     * Returns null without any request while the content filter is on, and also when the request
     * fails or the body has no id.
     */
    suspend fun fetchRandomHorrorId(): Int? {
        if (contentFilterEnabled()) return null
        val result = fetchOptionalJson("$API/random-horror".toHttpUrl())
        return result?.optInt("id")
    }

    suspend fun searchQuotes(query: String): List<QuoteHit> {
        // Any exception from execute becomes code 0 with an empty body, which falls into the
        // non-2xx branch below.
        val (code, text) = runCatching {
            execute(
                "$API/quote-search".toHttpUrl().newBuilder()
                    .addQueryParameter("scope", "site")
                    .addQueryParameter("q", query)
                    .build(),
            )
        }.getOrDefault(0 to "")
        // Only 403 is escalated; other non-2xx codes and unparsable bodies give an empty list.
        if (code == 403) throw SessionRequiredException()
        if (code !in 200..299) return emptyList()

        val results = runCatching {
            app.json.parseToJsonElement(text).jsonObject.optArray("results")
        }.getOrNull() ?: return emptyList()
        val hits = results.filterIsInstance<JsonObject>().mapNotNull { r ->
            val mt = if (r.optString("mediaType") == "tv") "tv" else "movie"
            // The id may arrive as a number or a numeric string; otherwise it stays null, and
            // filterAdultContent then drops the hit whenever filtering is on.
            val tmdbId = r.optInt("tmdbId")
                ?: r.optString("tmdbId")?.toIntOrNull()
            val imdbId = r.optString("imdbId")
            val showName = r.optString("name") ?: return@mapNotNull null
            // Year likewise accepts a string or a number, e.g. 1999 becomes "1999".
            val year = r.optString("year")
                ?: r.optInt("year")?.toString()
            // Season, episode and start time default to 0; a hit without text is dropped.
            QuoteHit(
                mediaType = mt,
                tmdbId = tmdbId,
                imdbId = imdbId,
                name = showName,
                year = year,
                season = r.optInt("season") ?: 0,
                episode = r.optInt("episode") ?: 0,
                startSec = r.optInt("startSec") ?: 0,
                text = r.optString("text") ?: return@mapNotNull null,
            )
        }
        // Hits are checked against TMDB using their own media type.
        return filterAdultContent(
            items = hits,
            id = { it.tmdbId },
            name = { it.name },
            mediaType = { it.mediaType },
        )
    }

    /**
     * Only status 200 counts here; a missing, null or blank key gives null, and surrounding
     * whitespace is trimmed.
     */
    suspend fun fetchTurnstileSiteKey(): String? {
        val (code, text) = runCatching {
            execute("$API/status".toHttpUrl())
        }.getOrDefault(0 to "")
        if (code != 200) return null
        val status = runCatching {
            app.json.parseToJsonElement(text).jsonObject
        }.getOrNull() ?: return null
        val key = status["turnstileSiteKey"] as? JsonPrimitive
        return key?.contentOrNull?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Reads the same status endpoint as fetchTurnstileSiteKey; a failed request or an unparsable
     * body counts as not cleared.
     */
    suspend fun isTurnstileCleared(): Boolean {
        val (code, text) = runCatching {
            execute("$API/status".toHttpUrl())
        }.getOrDefault(0 to "")
        if (code != 200) return false
        val status = runCatching {
            app.json.parseToJsonElement(text).jsonObject
        }.getOrNull() ?: return false
        // An explicit JSON null key means there is nothing to clear; an absent key is not a
        // JsonPrimitive and falls through to the verified check.
        val key = status["turnstileSiteKey"]
        if (key is JsonPrimitive && key.contentOrNull == null) return true // site key is null
        val verified = status["turnstileVerified"] as? JsonPrimitive
        // Only a literal true passes; a missing flag counts as not cleared.
        return verified?.contentOrNull == "true"
    }

    /**
     * Fire-and-forget POST: the response is closed unread and any failure is swallowed, so callers
     * learn nothing about delivery.
     */
    suspend fun sendPlaybackHeartbeat(
        streamId: String, sessionId: String, playing: Boolean, positionSec: Int,
        bufferSeconds: Double, state: String, partyToken: String?,
    ) {
        val path = "/api/playback-heartbeat/$streamId"
        val payload = buildJsonObject {
            put("sessionId", sessionId)
            // partyToken is only included when it is non-null.
            partyToken?.let { put("partyToken", it) }
            put("streamId", streamId)
            put("playing", playing)
            put("state", state)
            put("bufferSeconds", bufferSeconds)
            put("positionSec", positionSec)
        }.toString()
        // The blocking OkHttp call runs on the IO dispatcher so the calling coroutine's thread is
        // not blocked.
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(HOST + path)
                .post(payload.toRequestBody(jsonMediaType))
                .build()
            runCatching { app.client.newCall(request).execute().close() }
        }
    }

    /**
     * Returns the intro JSON as received, or null on any failure. For TV, both season and episode
     * are required, and null is returned without a request when either is missing.
     */
    suspend fun fetchIntro(
        detail: TitleDetail,
        season: Int?,
        episode: Int?,
        runtimeMs: Long,
    ): JsonObject? {
        val title = detail.title
        val builder = "$API/intro".toHttpUrl().newBuilder()
            .addQueryParameter("tmdb", title.id.toString())
        if (title.mediaType == "tv") {
            // let returns the builder, which is non-null, so the `?: return null` only fires when
            // season itself is null.
            season?.let { builder.addQueryParameter("season", it.toString()) } ?: return null
            episode?.let { builder.addQueryParameter("episode", it.toString()) } ?: return null
        } else {
            builder.addQueryParameter("media", "movie")
        }
        // Requires tt plus at least six digits; shorter ids are left out rather than rejecting the
        // call.
        detail.imdbId
            ?.takeIf { Pattern.compile("^tt\\d{6,}$").matcher(it).matches() }
            ?.let { builder.addQueryParameter("imdb", it) }
        // Durations under 300000 ms (five minutes) are not sent, e.g. 120000 is omitted while
        // 5400000 is passed on.
        if (runtimeMs >= 300_000) builder.addQueryParameter("duration_ms", runtimeMs.toString())
        val url = builder.build()

        // Exceptions become code 0 and so a null result.
        val (code, text) = runCatching { execute(url) }.getOrDefault(0 to "")
        return if (code in 200..299) {
            runCatching { app.json.parseToJsonElement(text).jsonObject }.getOrNull()
        } else {
            null
        }
    }

    /**
     * Movies only; a missing year or a runtime that is missing or not positive gives an empty list
     * without a request.
     */
    suspend fun fetchJumpscares(detail: TitleDetail): List<Pair<Double, Boolean>> {
        val title = detail.title
        if (title.mediaType != "movie") return emptyList()
        val year = title.year ?: return emptyList()
        val runtimeMin = detail.runtimeMin ?: 0
        if (runtimeMin <= 0) return emptyList()

        val url = "$API/jumpscares".toHttpUrl().newBuilder()
            .addQueryParameter("tmdb", title.id.toString())
            .addQueryParameter("title", title.name)
            .addQueryParameter("year", year)
            .addQueryParameter("runtime", runtimeMin.toString())
            .build()
        // A failed request or a body that isn't an object gives an empty list.
        val payload = fetchOptionalJson(url) ?: return emptyList()
        return payload.optArray("scares")
            ?.filterIsInstance<JsonObject>()
            ?.mapNotNull { item ->
                val atSec = item.optDouble("atSec") ?: return@mapNotNull null
                // Entries without a time or with a time of zero or less are dropped; major is true
                // only when the field reads true.
                if (atSec <= 0.0) return@mapNotNull null
                atSec to (item.optString("major") == "true")
            }
            .orEmpty()
    }

    suspend fun fetchReleaseWaiverIds(): Set<Int> {
        // Serve a recently-fetched set without touching the network.
        val cached = waivedMovieIds
        // Example: a set fetched 9 minutes ago is returned as is; at 10 minutes or later a new
        // request is made.
        if (cached != null &&
            System.currentTimeMillis() - waivedMovieIdsFetchedAt < 10 * 60_000L
        ) return cached

        // Never throws; a failed fetch yields null.
        val fetched = runCatching {
            val (code, text) = execute("$API/release-waivers".toHttpUrl())
            // Returning null here, like a thrown parse error, leaves the cached set and its
            // timestamp untouched.
            if (code !in 200..299) return@runCatching null
            // A body without a movies array also gives null rather than an empty set; non-numeric
            // entries are skipped.
            app.json.parseToJsonElement(text).jsonObject
                .optArray("movies")
                ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull?.toIntOrNull() }
                ?.toSet()
        }.getOrNull()

        // An empty but successful set is still stored and reused for ten minutes.
        if (fetched != null) {
            waivedMovieIds = fetched
            waivedMovieIdsFetchedAt = System.currentTimeMillis()
        }
        // On failure fall back to the last good set, else an empty set.
        return fetched ?: waivedMovieIds ?: emptySet()
    }

    /**
     * year is only sent when the title has one; a failed request or a missing or blank body gives
     * null.
     */
    suspend fun fetchParentGuide(title: Title): String? {
        val builder = "$API/parent-guide".toHttpUrl().newBuilder()
            .addQueryParameter("type", title.mediaType)
            .addQueryParameter("title", title.name)
            .addQueryParameter("tmdbId", title.id.toString())
        title.year?.let { builder.addQueryParameter("year", it) }
        val url = builder.build()
        return fetchOptionalJson(url)?.optString("body")?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Follows the same code handling as searchQuotes: 403 throws, any other failure gives an empty
     * list.
     */
    suspend fun fetchLeaks(): List<ItemInfo> {
        val (code, text) = runCatching {
            execute("$API/leaks".toHttpUrl())
        }.getOrDefault(0 to "")
        if (code == 403) throw SessionRequiredException()
        if (code !in 200..299) return emptyList()

        val entries = runCatching {
            app.json.parseToJsonElement(text).jsonObject.optArray("items")
        }.getOrNull() ?: return emptyList()
        val items = entries.filterIsInstance<JsonObject>().mapNotNull { entry ->
            val kind = entry.optString("kind") ?: "digital"
            // A missing kind counts as digital; entries of kind cam are left out, as are entries
            // without a title.
            if (kind == "cam") return@mapNotNull null
            // postedAt is read as a number and truncated to Long, or 0 when missing.
            ItemInfo(
                kind = kind,
                title = entry.optString("title") ?: return@mapNotNull null,
                year = entry.optString("year"),
                tmdbId = entry.optInt("tmdbId"),
                mediaType = entry.optString("mediaType"),
                posterPath = entry.optString("posterPath"),
                postedAt = entry.optDouble("postedAt")?.toLong() ?: 0L,
                body = entry.optString("body").orEmpty(),
            )
        }
        // Entries without a mediaType are checked as movies; entries without a tmdbId are dropped
        // when filtering is on.
        return filterAdultContent(
            items = items,
            id = { it.tmdbId },
            name = { it.title },
            mediaType = { it.mediaType ?: "movie" },
        )
    }

    /**
     * The sync pair is sent as the X-Sync-Id and X-Sync-Auth headers. 403 throws; any other
     * failure gives null.
     */
    suspend fun fetchDiscordStatus(sync: Pair<String, String>): DiscordStatus? {
        val url = "$API/external-sync/discord/status".toHttpUrl()
        val (code, text) = runCatching {
            execute(
                url,
                mapOf(
                    "X-Sync-Id" to sync.first,
                    "X-Sync-Auth" to sync.second,
                ),
            )
        }.getOrDefault(0 to "")
        if (code == 403) throw SessionRequiredException()
        if (code !in 200..299) return null
        val result = runCatching {
            app.json.parseToJsonElement(text).jsonObject
        }.getOrNull() ?: return null
        // Flags stay null when absent or not boolean, so callers can tell unknown from false.
        val flag: (String) -> Boolean? = { key -> (result[key] as? JsonPrimitive)?.booleanOrNull }
        return DiscordStatus(
            available = flag("available"),
            connected = flag("connected"),
            accountLabel = result.optString("accountLabel").orEmpty(),
            premium = flag("premium"),
            booster = flag("booster"),
        )
    }

    suspend fun fetchSubtitles(
        streamId: String?,
        imdb: String?,
        season: Int?,
        episode: Int?,
        meta: Title?,
        releaseTitle: String?,
    ): List<SubtitleTrack> {
        // Only the inputs that are present become query parameters.
        val builder = "$API/subtitles".toHttpUrl().newBuilder()
        streamId?.let { builder.addQueryParameter("streamId", it) }
        // The release name is only a fallback when no streamId is given, and it is capped at 300
        // characters.
        if (streamId == null && releaseTitle != null && releaseTitle.isNotBlank()) {
            builder.addQueryParameter("release", releaseTitle.take(300))
        }
        imdb?.let { builder.addQueryParameter("imdb", it) }
        season?.let { builder.addQueryParameter("season", it.toString()) }
        episode?.let { builder.addQueryParameter("episode", it.toString()) }
        // Any non-null meta sets isAnime=1 and adds its title and, when known, its year.
        meta?.let {
            builder.addQueryParameter("isAnime", "1")
            builder.addQueryParameter("title", it.name)
            it.year?.let { y -> builder.addQueryParameter("year", y) }
        }
        val url = builder.build()
        val (code, text) = runCatching { execute(url) }.getOrDefault(0 to "")
        if (code !in 200..299) return emptyList()

        val items = runCatching {
            app.json.parseToJsonElement(text).jsonObject.optArray("subtitles")
        }.getOrNull() ?: return emptyList()
        // Tracks file ids already returned, so a repeated id keeps only its first entry.
        val seen = hashSetOf<String>()
        return items.filterIsInstance<JsonObject>().mapNotNull { entry ->
            val id = entry.optString("fileId") ?: entry.optString("file_id") ?: return@mapNotNull null
            // A missing language becomes "und"; languages are lowercased, so "EN" and "en" give
            // the same code.
            val language = (entry.optString("language") ?: "und").lowercase()
            if (!seen.add(id)) return@mapNotNull null
            // The label falls back to the upper-cased code, e.g. "en" shows as "EN". The track URL
            // carries the URL-encoded id and language, and release is capped at 160 characters.
            SubtitleTrack(
                id = id,
                language = language,
                label = entry.optString("languageName")
                    ?: entry.optString("label")
                    ?: language.uppercase(),
                url = "$API/subtitles/vtt?file_id=" + URLEncoder.encode(id, "UTF-8") +
                    "&lang=" + URLEncoder.encode(language, "UTF-8"),
                release = (entry.optString("release") ?: "").take(160),
                sdh = entry.optString("hearingImpaired") == "true",
                matchesVideo = entry.optString("releaseMatch") == "true",
            )
        }
    }

    /**
     * Returns null when the report was sent and accepted, otherwise a message for the user. Note,
     * file id, language and release are cut to fixed lengths before sending.
     */
    suspend fun sendSubtitleReport(
        streamId: String,
        issue: String,
        positionSec: Int,
        note: String,
        subtitle: SubtitleTrack?,
    ): String? {
        val payload = buildJsonObject {
            put("issue", issue)
            put("positionSec", positionSec)
            put("note", note.take(240))
            put("subtitleState", if (subtitle != null) "on" else "off")
            subtitle?.let {
                put("subtitleFileId", it.id.take(200))
                put("subtitleLanguage", it.language.take(24))
                put("subtitleRelease", it.release.take(160))
            }
        }.toString()
        // Transport failures become code 0 with an empty body, which the code check below turns
        // into the generic message.
        val (code, text) = withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url("$HOST/api/subtitle-report/" + URLEncoder.encode(streamId, "UTF-8"))
                .post(payload.toRequestBody(jsonMediaType))
                .build()
            runCatching {
                app.client.newCall(request).execute().use { response ->
                    response.code to response.body?.string().orEmpty()
                }
            }.getOrDefault(0 to "")
        }
        // Parsed before the code check so an error response can still supply its own message.
        val result = runCatching {
            app.json.parseToJsonElement(text).jsonObject
        }.getOrNull()
        if (code !in 200..299) {
            return result?.optString("error") ?: "Couldn't send the report"
        }
        // accepted is compared by its JSON text, so only a literal false counts as rejected; a
        // missing field or an unparsable body counts as accepted.
        return if (result?.get("accepted")?.toString() == "false") {
            result.optString("reason") ?: "This report couldn't be accepted"
        } else {
            null
        }
    }

    /**
     * Returns the available list keys with labels, plus the titles for listKey; a failed request
     * gives two empty lists. These results skip filterTitles.
     */
    suspend fun fetchScaryLists(listKey: String): Pair<List<Pair<String, String>>, List<Title>> {
        val url = "$API/scary-lists".toHttpUrl().newBuilder()
            .addQueryParameter("list", listKey)
            .build()
        val json = fetchOptionalJson(url) ?: return emptyList<Pair<String, String>>() to emptyList()
        // Entries without a key are dropped; a missing label becomes an empty string.
        val lists = json.optArray("lists")?.filterIsInstance<JsonObject>()?.mapNotNull { it ->
            (it.optString("key") ?: return@mapNotNull null) to (it.optString("label") ?: "")
        }.orEmpty()
        // Each result becomes a movie Title using poster_path or posterPath and a year cut to four
        // characters, e.g. 2019-10-04 gives 2019. Entries without an id, a name or a poster are
        // dropped.
        val results = json.optArray("results")?.filterIsInstance<JsonObject>()?.mapNotNull { item ->
            val tmdbId = item.optInt("tmdbId") ?: return@mapNotNull null
            val name = item.optString("title") ?: return@mapNotNull null
            Title(
                "movie",
                tmdbId,
                name,
                item.optString("poster_path") ?: item.optString("posterPath"),
                null,
                (item.optString("release_date") ?: item.optString("year"))?.take(4),
                listOf(27),
                null,
            )
        }
            ?.filter { it.posterPath != null }
            .orEmpty()
        return lists to results
    }

    /**
     * Unlike most calls here, exceptions from execute are not caught. Throws
     * SessionRequiredException on 403 with error Unavailable and ApiException on any other
     * non-2xx; a 2xx body that can't be decoded gives an empty SearchResponse.
     */
    suspend fun searchPlayback(
        detail: TitleDetail,
        viewerId: String,
        season: Int?,
        episode: Int?,
        sync: Pair<String, String>?,
        rawMode: Boolean = false,
        slot: String? = null,
        episodes: List<Episode>,
        partyCode: String? = null,
        headers: Map<String, String> = emptyMap(),
    ): SearchResponse {
        val title = detail.title
        val builder = "$API/playback-search".toHttpUrl().newBuilder()
        // Any media type other than tv is sent as movie.
        builder.addQueryParameter("type", if (title.mediaType == "tv") "tv" else "movie")
        builder.addQueryParameter("viewerId", viewerId)
        detail.imdbId
            ?.takeIf { Pattern.compile("^tt\\d+$").matcher(it).matches() }
            ?.let { builder.addQueryParameter("imdb", it) }
        val mediaType = title.mediaType
        if (mediaType == "tv") {
            // A missing season or episode defaults to 1, here and in the numbers used below.
            builder.addQueryParameter("season", (season ?: 1).toString())
            builder.addQueryParameter("episode", (episode ?: 1).toString())
            val seasons = detail.seasons
            // Up to 100 season names are sent as a JSON array via encodeB64; JsonPrimitive's
            // toString quotes and escapes each name, giving e.g. ["Season 1","Season 2"].
            val seasonNames = seasons.map { it.name }.take(100)
            if (seasonNames.isNotEmpty()) {
                val namesJson = seasonNames.map { JsonPrimitive(it) }.joinToString(",", "[", "]")
                builder.addQueryParameter("seasonNamesB64", encodeB64(namesJson))
            }
            val seasonNumber = season ?: 1
            val episodeNumber = episode ?: 1
            val currentSeason = seasons.firstOrNull { it.number == seasonNumber }
            currentSeason?.let { builder.addQueryParameter("seasonName", it.name) }
            // An episode number beyond the season's count is taken as already absolute.
            val absoluteEpisode =
                if (currentSeason != null && currentSeason.episodeCount in 1 until episodeNumber) {
                    episodeNumber
                } else {
                    // Seasons 1 (10 episodes) and 2 (8 episodes): S2E3 gives 10 + 3 = 13, while
                    // S2E12 exceeds that season's 8 episodes and is sent as 12. An unknown season
                    // also uses the sum of the lower-numbered seasons.
                    seasons.filter { it.number < seasonNumber }.sumOf { it.episodeCount } + episodeNumber
                }
            builder.addQueryParameter("absoluteEpisode", absoluteEpisode.toString())
            // One-based position of the episode in the caller's episodes list, so it depends on
            // that list's order; it is omitted when the episode isn't listed.
            val index = episodes.indexOfFirst { it.season == seasonNumber && it.number == episodeNumber }
            if (index >= 0) {
                builder.addQueryParameter("seasonEpisodeIndex", (index + 1).toString())
            }
            // Runtime minutes become seconds, e.g. 42 gives 2520; a missing or zero runtime is not
            // sent, and neither is an air date that isn't yyyy-MM-dd.
            episodes.firstOrNull { it.season == seasonNumber && it.number == episodeNumber }?.let { current ->
                current.runtimeMin?.takeIf { it > 0 }?.let {
                    builder.addQueryParameter("runtimeSec", (it * 60).toString())
                }
                current.airDate
                    ?.takeIf { Pattern.compile("^\\d{4}-\\d{2}-\\d{2}$").matcher(it).matches() }
                    ?.let { builder.addQueryParameter("releaseDate", it) }
            }
        }
        val name = title.name
        // Sent only when originalName exists and differs from the display name.
        title.originalName?.takeIf { it != name }?.let {
            val aliasesJson = listOf(JsonPrimitive(it)).joinToString(",", "[", "]")
            builder.addQueryParameter("titleAliasesB64", encodeB64(aliasesJson))
        }
        builder.addQueryParameter("title", name)
        builder.addQueryParameter("tmdbId", title.id.toString())
        title.year?.let { builder.addQueryParameter("year", it) }
        // The detail runtime is only used for movies; TV takes its runtime from the episode above.
        detail.runtimeMin?.takeIf { it > 0 && mediaType == "movie" }?.let {
            builder.addQueryParameter("runtimeSec", (it * 60).toString())
        }
        // Anime titles set both anime flags together.
        if (title.isAnime) {
            builder.addQueryParameter("isAnime", "1")
            builder.addQueryParameter("adultAnime", "1")
        }
        if (mediaType == "movie") {
            detail.releaseDate
                ?.takeIf { Pattern.compile("^\\d{4}-\\d{2}-\\d{2}$").matcher(it).matches() }
                ?.let { builder.addQueryParameter("releaseDate", it) }
        }
        // rawMode adds three flags at once and nothing else.
        if (rawMode) {
            builder.addQueryParameter("excludeDirect", "1")
            builder.addQueryParameter("want4k", "1")
            builder.addQueryParameter("raw", "1")
        }
        slot?.let { builder.addQueryParameter("slot", it) }
        partyCode?.let { builder.addQueryParameter("partyCode", it) }
        val url = builder.build()
        val syncHeaders = sync?.let {
            mapOf("X-Sync-Id" to it.first, "X-Sync-Auth" to it.second)
        }
        // Caller headers come after the sync pair in the map sum, so a caller header with the same
        // name replaces X-Sync-Id or X-Sync-Auth.
        val allHeaders = (syncHeaders ?: emptyMap()) + headers

        val (code, text) = execute(url, allHeaders)
        // Decoded regardless of the code, so error responses can supply their error text.
        val response = runCatching {
            app.json.decodeFromString(SearchResponse.serializer(), text)
        }.getOrNull()
        if (code == 403 && response?.error == "Unavailable") throw SessionRequiredException()
        if (code in 200..299) return response ?: SearchResponse()
        throw ApiException(response?.error ?: "HTTP $code", code)
    }

    /**
     * Answers are cached per type:id, negative ones included. Any failure (network, HTTP error,
     * session exception, parse) returns false without caching, so the next call tries again. Each
     * check is a full TMDB detail request.
     */
    suspend fun isFamilySafe(id: Int, mediaType: String): Boolean {
        val key = "$mediaType:$id"
        ratingCache[key]?.let { return it }
        val passes = runCatching {
            val payload = fetchTmdb(
                "/$mediaType/$id",
                mapOf("append_to_response" to if (mediaType == "tv") "content_ratings" else "release_dates")
            )
            // The adult flag is compared as text, so only a literal true fails a title outright.
            val isAdult = (payload["adult"] as? JsonPrimitive)?.contentOrNull == "true"
            val genreIds = payload.optArray("genres")
                ?.mapNotNull { (it as? JsonObject)?.optInt("id") }
                .orEmpty()
            if (isAdult) {
                false
            } else {
                // Only animation or family titles with an allowed US rating pass.
                val isAnimation = 16 in genreIds || 10751 in genreIds
                // A title without a US certification gets null from getCertification, which is not
                // in allowedRatings and so fails.
                isAnimation && allowedRatings.contains(getCertification(payload, mediaType))
            }
        }.getOrNull()
        if (passes != null) {
            ratingCache[key] = passes
            return passes
        }
        return false
    }

    /**
     * Non-Title items get a null id, so they are removed whenever filtering is on and kept
     * unchanged when it is off.
     */
    suspend fun filterAdultItems(items: List<Any?>): List<Any?> {
        return filterAdultContent(
            items = items,
            id = { (it as? Title)?.id },
            name = { (it as? Title)?.name ?: it.toString() },
            mediaType = { (it as? Title)?.mediaType ?: "tv" },
        )
    }

    /**
     * Checks each title against TMDB using its own id and media type.
     */
    suspend fun filterTitles(titles: List<Title>): List<Title> {
        return filterAdultContent(
            items = titles,
            id = { it.id },
            name = { it.name },
            mediaType = { it.mediaType },
        )
    }

    // Keeps only items whose TMDB entry passes isFamilySafe, checking at most
    // four at a time. Returns the items unchanged when the content filter is off.
    suspend fun <T> filterAdultContent(
        items: List<T>,
        id: (T) -> Int?,
        name: (T) -> String,
        mediaType: (T) -> String,
    ): List<T> {
        if (!contentFilterEnabled()) return items
        // A new semaphore is made for each call, so the four-at-a-time limit only applies within
        // one call; concurrent calls each get their own.
        val semaphore = Semaphore(4)
        return coroutineScope {
            // Every item starts as an async job at once; items without an id resolve to false
            // without taking a permit.
            val passes = items.map { item ->
                async {
                    val tmdbId = id(item) ?: return@async false
                    semaphore.withPermit { isFamilySafe(tmdbId, mediaType(item)) }
                }
            }.awaitAll()
            // passes is indexed like items, so the original order is kept.
            items.filterIndexed { index, _ -> passes[index] }
        }
    }

    /**
     * Always adds language=en-US before the caller's parameters; a caller language would be
     * appended as a second value, not replace it.
     */
    suspend fun fetchTmdb(
        path: String,
        query: Map<String, String> = emptyMap(),
    ): JsonObject {
        val builder = "$API/tmdb$path".toHttpUrl().newBuilder()
        builder.addQueryParameter("language", "en-US")
        query.forEach { (k, v) -> builder.addQueryParameter(k, v) }
        // Exceptions from execute are not caught here and reach the caller.
        val (code, text) = execute(builder.build())
        val parsed = runCatching { app.json.parseToJsonElement(text).jsonObject }.getOrNull()
        // Only a 403 whose error is Unavailable means a session is needed; other 403s become
        // ApiException.
        if (code == 403 && parsed?.optString("error") == "Unavailable") throw SessionRequiredException()
        // A 2xx body that isn't a JSON object also throws, carrying its status code.
        if (code !in 200..299 || parsed == null) {
            throw ApiException(parsed?.optString("error") ?: "HTTP $code", code)
        }
        return parsed
    }

    /**
     * type is passed to Title.parseTitle for every result; results that fail to parse are dropped,
     * and the rest go through filterTitles.
     */
    suspend fun fetchMediaList(
        path: String,
        type: String?,
        query: Map<String, String> = emptyMap(),
    ): List<Title> {
        val raw = fetchTmdb(path, query)
        val titles = raw.optArray("results")
            ?.filterIsInstance<JsonObject>()
            ?.mapNotNull { Title.parseTitle(it, type) }
            .orEmpty()
        return filterTitles(titles)
    }

    /**
     * Any failure, whether transport, non-2xx or parse, gives null, never an exception.
     */
    suspend fun fetchOptionalJson(url: HttpUrl): JsonObject? {
        val (code, text) = runCatching { execute(url) }.getOrDefault(0 to "")
        if (code !in 200..299) return null
        return runCatching { app.json.parseToJsonElement(text).jsonObject }.getOrNull()
    }

    // GET on the IO dispatcher; returns the status code and body text.
    suspend fun execute(url: HttpUrl, headers: Map<String, String> = emptyMap()): Pair<Int, String> {
        // header() replaces earlier values of the same name, so each map entry sends exactly one
        // value.
        return withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url).apply {
                headers.forEach { (headerName, value) -> header(headerName, value) }
            }.build()
            // use closes the response; a missing body reads as an empty string. Network exceptions
            // are not caught and reach the caller.
            app.client.newCall(request).execute().use { response ->
                response.code to response.body?.string().orEmpty()
            }
        }
    }

    /**
     * HOST prefixes paths the server returns as relative, such as trailer urls, and the POST
     * endpoints; API prefixes every GET endpoint.
     */
    companion object {
        private const val HOST = "https://catalog.example"
        private const val API = "$HOST/api"

        // URL-safe Base64 without padding or line breaks.
        fun encodeB64(text: String): String =
            Base64.encodeToString(
                text.toByteArray(Charsets.UTF_8),
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
            )
    }

    /** People whose name matches [query], adult entries left out (the person half of search). */
    suspend fun searchPeople(query: String): List<PersonCard> =
        fetchTmdb("/search/person", mapOf("query" to query, "include_adult" to "false"))
            .optArray("results")
            ?.filterIsInstance<JsonObject>()
            ?.filter { (it["adult"] as? JsonPrimitive)?.contentOrNull != "true" }
            ?.mapNotNull { p ->
                PersonCard(
                    id = p.optInt("id") ?: return@mapNotNull null,
                    name = p.optString("name") ?: return@mapNotNull null,
                    profilePath = p.optString("profile_path"),
                    department = p.optString("known_for_department"),
                )
            }
            .orEmpty()
}
