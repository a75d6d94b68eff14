// Stands in for the catalogue host https://catalog.example (its /api/* calls and the TMDB proxy under
// /api/tmdb), media.example (find-by-IMDb redirect, clean-mode), service.example (playback reports),
// video.example (seek previews), the images (/t/p/<size>/<file>), the media file (/media/<file>) and the
// bot check's sign-in service (/api/turnstile-verify, on the check page's origin).
// Every answer is computed from stubs/data/catalog.json, the server's state and the request.
package stubs.server

import app.json.optArray
import app.json.optDouble
import app.json.optInt
import app.json.optObject
import app.json.optString
import java.io.File
import java.security.MessageDigest
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class CatalogStandIn(private val server: StandInServer) {
    /** When true, the catalogue's session calls answer 403 {"error":"Unavailable"}. */
    @Volatile var sessionRequired = false
    /** The day release and air dates are compared with. */
    @Volatile var today: LocalDate = LocalDate.now()
    /** Sync ids whose Discord account is linked, with the account label. */
    val discordLinked = ConcurrentHashMap<String, String>()
    /** JSON bodies POSTed to the report endpoints (heartbeats, reports, failures), with their path. */
    val received = CopyOnWriteArrayList<Pair<String, JsonObject>>()
    private val playbackIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val dir = server.dataDir
    private val data = Json.parseToJsonElement(File(dir, "catalog.json").readText()).jsonObject
    private val titles = data.objects("titles")
    private val people = data.objects("people")

    fun answer(r: RecordedRequest): MockResponse? {
        val url = r.requestUrl ?: return null
        val seg = url.pathSegments
        val api = seg.getOrNull(1).takeIf { seg[0] == "api" }
        return when {
            // The size segment is ignored, so every /t/p/<size>/ path serves the same stored file,
            // whereas TMDB's image host returns the image scaled to the size asked for.
            seg[0] == "t" && seg.size == 4 -> file(r, "images", seg[3], "image/png")
            seg[0] == "media" && seg.size == 2 -> file(r, "media", seg[1], "video/mp4")
            seg[0] == "find" && seg.size == 2 -> titles.firstOrNull { it.optString("imdb_id") == seg[1] }
                ?.let { MockResponse().setResponseCode(302).setHeader("Location", "/${it.type}/${it.id}-${slug(it)}") }
                ?: notFound()
            api == null -> null
            api in SESSION_CALLS && sessionRequired -> json(403, obj("error" to "Unavailable"))
            else -> api(r, url, api, seg.drop(2))
        }
    }

    private fun api(r: RecordedRequest, url: HttpUrl, api: String, rest: List<String>): MockResponse? {
        val q = { name: String -> url.queryParameter(name) }
        if (api == "turnstile-verify") return verifyBotCheck(r)
        if (api in POSTED) {
            if (r.method != "POST" || rest.size != 1) return json(405, obj("error" to "POST /api/$api/<id>"))
            val body = runCatching { Json.parseToJsonElement(r.body.readUtf8()).jsonObject }.getOrNull()
                ?: return json(400, obj("error" to "Body is not a JSON object"))
            return posted(api, rest[0], body)
        }
        if (api == "seek-preview") return seekPreview(r, rest, q("t"))
        if (rest.isNotEmpty() && api != "tmdb" && api != "subtitles" && api != "external-sync") return null
        return when (api) {
            "tmdb" -> tmdb(rest, url)
            "status" -> json(200, obj("turnstileSiteKey" to SITE_KEY, "turnstileVerified" to !sessionRequired))
            "leaks" -> json(200, obj("items" to data.objects("leaks").sortedByDescending { it.optDouble("postedAt") }
                .map { leak -> JsonObject(leak + titleFields(title(leak.optString("mediaType"), leak.optInt("tmdbId")))) }))
            "quote-search" -> {
                val words = words(q("q") ?: return json(400, obj("error" to "Missing q")))
                json(200, obj("results" to data.objects("quotes").filter { matches(it.optString("text"), words) }
                    .map { quote -> JsonObject(quote + titleFields(title(quote.optString("mediaType"), quote.optInt("tmdbId")))) }))
            }
            "parent-guide" -> title(q("type"), q("tmdbId")?.toIntOrNull())?.optString("parentGuide")
                ?.let { json(200, obj("body" to it)) } ?: notFound()
            "release-waivers" -> json(200, obj("movies" to data["releaseWaivers"]))
            "random-horror" -> titles.filter { it.type == "movie" && 27 in it.genreIds }.randomOrNull()
                ?.let { json(200, obj("id" to it.id)) } ?: notFound()
            "scary-lists" -> {
                val lists = data.objects("scaryLists")
                val ids = lists.firstOrNull { it.optString("key") == (q("list") ?: lists[0].optString("key")) }
                    ?.optArray("ids")?.map { it.jsonPrimitive.content.toInt() }.orEmpty()
                json(200, obj(
                    "lists" to lists.map { obj("key" to it["key"], "label" to it["label"]) },
                    "results" to ids.mapNotNull { title("movie", it) }
                        .map { obj("tmdbId" to it.id, "title" to it.name, "poster_path" to it["poster_path"], "release_date" to it.date) },
                ))
            }
            "imdb-trailers" -> titles.firstOrNull { it.optString("imdb_id") == q("imdb") }?.let { t ->
                json(200, obj("trailers" to t.objects("videos").map { obj("name" to it["name"], "url" to "/media/sample.mp4") }))
            } ?: notFound()
            "subtitles" -> subtitles(r, rest, url)
            "playback-search" -> playbackSearch(url)
            "intro" -> intro(url)
            "jumpscares" -> title("movie", q("tmdb")?.toIntOrNull())?.optArray("scares")?.let { scares ->
                val runtimeSec = (q("runtime")?.toIntOrNull() ?: 0) * 60
                json(200, obj("scares" to scares.map { it.jsonArray }.filter { it[0].jsonPrimitive.content.toDouble() < runtimeSec }
                    .map { obj("atSec" to it[0], "major" to it[1]) }))
            } ?: notFound()
            "clean-mode" -> {
                val t = title(q("type") ?: "movie", q("tmdb")?.toIntOrNull())
                val episodeKnown = t?.type != "tv" || episode(t, q("season")?.toIntOrNull(), q("episode")?.toIntOrNull()) != null
                val triggers = t?.optArray("clean")?.takeIf { episodeKnown }.orEmpty().map { it.jsonArray }
                json(200, obj("available" to triggers.isNotEmpty(), "extraTopics" to obj(),
                    "triggers" to triggers.map { obj("k" to it[0], "a" to it[1], "s" to it[2]) }))
            }
            "external-sync" -> {
                if (rest != listOf("discord", "status")) return null
                val syncId = r.getHeader("X-Sync-Id")
                if (syncId == null || r.getHeader("X-Sync-Auth") == null) return json(401, obj("error" to "Sync required"))
                val label = discordLinked[syncId]
                json(200, obj("available" to true, "connected" to (label != null), "accountLabel" to label.orEmpty(),
                    "premium" to false, "booster" to false))
            }
            else -> null
        }
    }

    private fun posted(api: String, id: String, body: JsonObject): MockResponse {
        val path = "/api/$api/$id"
        return when (api) {
            "subtitle-report" -> {
                val issue = body.optString("issue")
                if (issue.isNullOrBlank()) return json(400, obj("error" to "Missing issue"))
                val same = received.any { (p, b) ->
                    p == path && b.optString("issue") == issue && b.optString("subtitleFileId") == body.optString("subtitleFileId")
                }
                received.add(path to body)
                json(200, if (same) obj("accepted" to false, "reason" to "Already reported") else obj("accepted" to true))
            }
            "playback-issue" -> {
                received.add(path to body)
                json(200, obj("ok" to true, "id" to received.count { it.first.startsWith("/api/playback-issue/") }))
            }
            else -> {
                received.add(path to body)
                MockResponse().setResponseCode(204)
            }
        }
    }

    /**
     * The bot check's sign-in service (the check page posts its token here, on the page's origin):
     * a token passes, which ends the session requirement and sets the seen cookie; no token fails.
     */
    private fun verifyBotCheck(r: RecordedRequest): MockResponse {
        if (r.method != "POST") return json(405, obj("error" to "POST /api/turnstile-verify"))
        val token = runCatching { Json.parseToJsonElement(r.body.readUtf8()).jsonObject.optString("token") }.getOrNull()
        if (token.isNullOrBlank()) return json(400, obj("success" to false))
        sessionRequired = false
        return json(200, obj("success" to true)).setHeader("Set-Cookie", "fs_seen2=1; Path=/")
    }

    // ---- TMDB proxy ----

    private fun tmdb(seg: List<String>, url: HttpUrl): MockResponse? {
        val kind = seg.getOrNull(0)
        val second = seg.getOrNull(1)
        val id = second?.toIntOrNull()
        val typed = titles.filter { it.type == kind }
        val list: List<JsonObject>? = when {
            kind == "discover" && seg.size == 2 ->
                sort(titles.filter { it.type == second && discoverMatches(it, url) }, url.queryParameter("sort_by")).map(::item)
            // The day and week windows give the same list here, ranked by stored popularity,
            // whereas TMDB's daily and weekly trending lists differ.
            kind == "trending" && seg.size == 3 && seg[2] in setOf("day", "week") -> when (second) {
                "all" -> sort(titles, null)
                "person" -> people.sortedByDescending { it.optDouble("popularity") }
                else -> sort(titles.filter { it.type == second }, null)
            }.map { if (it.type == null) personItem(it) else item(it) }
            kind == "search" && seg.size == 2 -> search(second!!, words(url.queryParameter("query").orEmpty()))
            kind == "person" && second == "popular" -> people.sortedByDescending { it.optDouble("popularity") }.map(::personItem)
            kind in setOf("movie", "tv") && id == null && seg.size == 2 -> named(kind!!, second!!, typed)?.map(::item)
            else -> null
        }
        if (list != null) {
            val page = url.queryParameter("page")?.toIntOrNull() ?: 1
            if (page !in 1..500) return json(400, obj("error" to "page must be between 1 and 500"))
            return json(200, page(list, page))
        }
        if (kind == "genre" && seg.size == 3 && seg[2] == "list") {
            return data.optObject("genres")?.get(second)?.let { json(200, obj("genres" to it)) } ?: notFound()
        }
        if (kind == "person" && id != null) {
            val p = people.firstOrNull { it.id == id } ?: return notFound()
            return if (seg.size == 2) json(200, JsonObject(person(p) + appended(url) { personPart(p, it) }))
            else seg.takeIf { it.size == 3 }?.let { personPart(p, it[2]) }?.let { json(200, it) } ?: notFound()
        }
        if (kind in setOf("movie", "tv") && id != null) {
            val t = typed.firstOrNull { it.id == id } ?: return notFound()
            if (seg.size == 2) return json(200, JsonObject(details(t) + appended(url) { part(t, it, url) }))
            if (seg.size == 3) return part(t, seg[2], url)?.let { json(200, it) } ?: notFound()
            // Only the season itself is served; a longer path such as season/<n>/episode/<e> ends
            // in 404 here, though TMDB answers it with that episode's details.
            if (kind == "tv" && seg[2] == "season") {
                val season = t.objects("seasons").firstOrNull { it.optInt("season_number") == seg[3].toIntOrNull() } ?: return notFound()
                val episodes = episodes(t, season)
                // The season id is the show id × 100 plus the season number (show 42, season 3 →
                // 4203) and overview is always empty, whereas TMDB gives seasons ids of their own
                // and their real overviews.
                if (seg.size == 4) return json(200, obj("id" to id * 100 + season.optInt("season_number")!!, "name" to season["name"],
                    "season_number" to season["season_number"], "air_date" to episodes.firstOrNull()?.get("air_date"),
                    "overview" to "", "poster_path" to t["poster_path"], "episodes" to episodes))
            }
        }
        return notFound()
    }

    private fun named(type: String, name: String, typed: List<JsonObject>): List<JsonObject>? {
        // The pages built from now_playing and upcoming carry no "dates" object, which TMDB's
        // responses for those two lists include.
        val day = today.toString()
        return when (name) {
            "popular" -> sort(typed, null)
            "top_rated" -> sort(typed.filter { (it.optInt("vote_count") ?: 0) >= 50 }, "vote_average.desc")
            "now_playing" -> if (type != "movie") null else
                sort(typed.filter { it.date.orEmpty() in today.minusDays(45).toString()..day }, null)
            "upcoming" -> if (type != "movie") null else sort(typed.filter { it.date.orEmpty() > day }, "release_date.asc")
            "on_the_air" -> if (type != "tv") null else
                sort(typed.filter { t -> airDates(t).any { it in day..today.plusDays(7).toString() } }, null)
            else -> null
        }
    }

    private fun discoverMatches(t: JsonObject, url: HttpUrl): Boolean = url.queryParameterNames.all { name ->
        val value = url.queryParameter(name) ?: return@all true
        fun anyAll(test: (String) -> Boolean) =
            if ('|' in value) value.split('|').any(test) else value.split(',').all(test)
        when (name) {
            "with_genres" -> anyAll { it.toIntOrNull() in t.genreIds }
            "without_genres" -> value.split(',', '|').none { it.toIntOrNull() in t.genreIds }
            "with_networks" -> anyAll { it.toIntOrNull() in t.ints("networks") }
            "with_watch_providers" -> url.queryParameter("watch_region") in setOf(null, "US") &&
                anyAll { it.toIntOrNull() in t.ints("providers") }
            "with_origin_country" -> anyAll { it in t.strings("origin_country") }
            "with_original_language" -> anyAll { it == t.optString("original_language") }
            "include_adult" -> value == "true" || t.optString("adult") != "true"
            else -> {
                val (field, op) = Regex("^(.+)\\.(gte|lte)$").find(name)?.destructured ?: return@all true
                val values = when (field) {
                    "primary_release_date", "release_date", "first_air_date" -> listOfNotNull(t.date)
                    "air_date" -> airDates(t)
                    "vote_count", "vote_average", "popularity" -> listOfNotNull(t.optString(field))
                    else -> return@all true
                }
                val number = value.toDoubleOrNull()
                values.any {
                    val c = if (number != null) (it.toDoubleOrNull() ?: 0.0).compareTo(number) else it.compareTo(value)
                    if (op == "gte") c >= 0 else c <= 0
                }
            }
        }
    }

    private fun sort(list: List<JsonObject>, sortBy: String?): List<JsonObject> {
        val field = sortBy?.substringBeforeLast('.') ?: "popularity"
        val sorted = when (field) {
            "primary_release_date", "release_date", "first_air_date" -> list.sortedBy { it.date.orEmpty() }
            "title", "name", "original_title", "original_name" -> list.sortedBy { it.name }
            "vote_average", "vote_count" -> list.sortedBy { it.optDouble(field) ?: 0.0 }
            else -> list.sortedBy { it.optDouble("popularity") ?: 0.0 }
        }
        return if (sortBy?.endsWith(".asc") == true) sorted else sorted.reversed()
    }

    private fun search(kind: String, words: List<String>): List<JsonObject>? {
        if (kind !in setOf("multi", "movie", "tv", "person")) return null
        val found = titles.filter {
            (kind == "multi" || it.type == kind) && matches("${it.name} ${it.optString("original_title") ?: it.optString("original_name")}", words)
        } +
            people.filter { kind in setOf("multi", "person") && matches(it.name, words) }
        return found.sortedByDescending { it.optDouble("popularity") }.map { if (it.type == null) personItem(it) else item(it) }
    }

    private fun page(list: List<JsonObject>, page: Int): JsonObject = obj(
        "page" to page,
        "results" to list.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE),
        "total_pages" to (list.size + PAGE_SIZE - 1) / PAGE_SIZE,
        "total_results" to list.size,
    )

    /** The list form of a title (discover, search, trending, credits). */
    private fun item(t: JsonObject): JsonObject = JsonObject(
        t.filterKeys { it in LIST_KEYS } + obj("adult" to false, if (t.type == "movie") "original_title" to (t["original_title"] ?: t.name)
        else "original_name" to (t["original_name"] ?: t.name))
    )

    private fun details(t: JsonObject): JsonObject {
        val base = item(t).filterKeys { it != "genre_ids" && it != "media_type" } + obj(
            "genres" to t.genreIds.mapNotNull { g ->
                data.optObject("genres")?.optArray(t.type!!)?.firstOrNull { it.jsonObject.optInt("id") == g }
            },
            "tagline" to (t["tagline"] ?: el("")), "status" to t["status"], "homepage" to "",
        )
        if (t.type == "movie") return JsonObject(base + obj("runtime" to t["runtime"], "imdb_id" to t["imdb_id"]))
        val seasons = t.objects("seasons")
        val aired = seasons.filter { it.optInt("season_number") != 0 }.flatMap { episodes(t, it) }.filter { it["air_date"] != null }
        val day = today.toString()
        return JsonObject(base + obj(
            "episode_run_time" to t["episode_run_time"],
            "networks" to t.ints("networks").mapNotNull { n -> data.objects("networks").firstOrNull { it.id == n } },
            "created_by" to t.ints("created_by").mapNotNull { c -> people.firstOrNull { it.id == c } }
                .map { obj("id" to it.id, "name" to it.name, "profile_path" to it["profile_path"]) },
            "seasons" to seasons.map { s ->
                val eps = episodes(t, s)
                obj("id" to t.id * 100 + s.optInt("season_number")!!, "season_number" to s["season_number"], "name" to s["name"],
                    "episode_count" to eps.size, "air_date" to eps.firstOrNull()?.get("air_date"), "poster_path" to t["poster_path"])
            },
            "number_of_seasons" to seasons.count { it.optInt("season_number") != 0 },
            "number_of_episodes" to aired.size,
            "last_episode_to_air" to aired.filter { it.optString("air_date")!! <= day }.maxByOrNull { it.optString("air_date")!! },
            "next_episode_to_air" to aired.filter { it.optString("air_date")!! > day }.minByOrNull { it.optString("air_date")!! },
            "in_production" to (t.optString("status") == "Returning Series"),
        ))
    }

    /** The parts append_to_response asks for, each under its own name. */
    private fun appended(url: HttpUrl, part: (String) -> JsonElement?): Map<String, JsonElement> =
        url.queryParameter("append_to_response").orEmpty().split(',').filter { it.isNotBlank() }
            .mapNotNull { name -> part(name)?.let { name to it } }.toMap()

    private fun part(t: JsonObject, name: String, url: HttpUrl): JsonElement? = when (name) {
        "credits" -> obj("id" to t.id, "cast" to cast(t, false), "crew" to t.objects("crew").mapNotNull { c ->
            people.firstOrNull { it.id == c.id }?.let {
                // department here is the person's known_for_department, not the department of this
                // crew job as TMDB gives it per credit.
                obj("id" to it.id, "name" to it.name, "job" to c["job"], "department" to it["known_for_department"],
                    "profile_path" to it["profile_path"])
            }
        })
        "aggregate_credits" -> if (t.type == "tv") obj("id" to t.id, "cast" to cast(t, true), "crew" to emptyList<Any>()) else null
        "videos" -> obj("id" to t.id, "results" to t.objects("videos").map {
            obj("name" to it["name"], "key" to it["key"], "site" to "stand-in", "type" to "Trailer", "iso_639_1" to "en")
        })
        "images" -> {
            val langs = url.queryParameter("include_image_language")?.split(',')
            fun image(path: JsonElement?, lang: String?, w: Int, h: Int) = path?.takeIf { it !is JsonNull }
                ?.takeIf { langs == null || (lang ?: "null") in langs }
                ?.let { listOf(obj("file_path" to it, "iso_639_1" to lang, "width" to w, "height" to h)) }.orEmpty()
            // Each kind holds at most one image with fixed sizes (160×90, 60×90, 120×40), whereas
            // TMDB lists all of a title's images with their real widths and heights.
            obj("id" to t.id, "backdrops" to image(t["backdrop_path"], null, 160, 90),
                "posters" to image(t["poster_path"], "en", 60, 90), "logos" to image(t["logo_path"], "en", 120, 40))
        }
        "external_ids" -> obj("id" to t.id, "imdb_id" to t["imdb_id"], "wikidata_id" to null)
        "release_dates" -> if (t.type == "movie") t["release_dates"] else null
        "content_ratings" -> if (t.type == "tv") t["content_ratings"] else null
        "recommendations", "similar" -> {
            // Titles of the same type sharing a genre: recommendations by genres shared, then popularity;
            // similar by vote.
            val shared = { o: JsonObject -> o.genreIds.count(t.genreIds::contains) }
            val others = titles.filter { it.type == t.type && it.id != t.id && shared(it) > 0 }
            // The result is always page 1 of at most 5 items, whatever page is asked for, whereas
            // TMDB's recommendations and similar endpoints page through their results.
            page((if (name == "recommendations") sort(others, null).sortedByDescending(shared) else sort(others, "vote_average.desc")).map(::item), 1)
        }
        else -> null
    }

    private fun cast(t: JsonObject, aggregate: Boolean) = t.objects("cast").mapIndexedNotNull { order, c ->
        val p = people.firstOrNull { it.id == c.id } ?: return@mapIndexedNotNull null
        // Every cast member gets the show's full episode count, with all seasons including season
        // 0, whereas TMDB counts only the episodes that person appears in.
        val episodes = t.objects("seasons").sumOf { episodes(t, it).size }
        JsonObject(obj("id" to p.id, "name" to p.name, "profile_path" to p["profile_path"],
            "known_for_department" to p["known_for_department"], "order" to order) +
            if (aggregate) obj("roles" to listOf(obj("character" to c["character"], "episode_count" to episodes)),
                "total_episode_count" to episodes)
            else obj("character" to c["character"]))
    }

    /**
     * also_known_as is always empty, whereas TMDB lists the person's other names.
     */
    private fun person(p: JsonObject) = JsonObject(p + obj("adult" to false, "also_known_as" to emptyList<Any>()))

    private fun personItem(p: JsonObject) = obj("id" to p.id, "media_type" to "person", "name" to p.name, "adult" to false,
        "profile_path" to p["profile_path"], "known_for_department" to p["known_for_department"], "popularity" to p["popularity"],
        "known_for" to credits(p, "cast").take(3))

    /**
     * Only combined_credits exists here; TMDB's other person parts, such as movie_credits,
     * tv_credits or images, give 404 here or are left out of append_to_response.
     */
    private fun personPart(p: JsonObject, name: String): JsonElement? = when (name) {
        "combined_credits" -> obj("id" to p.id, "cast" to credits(p, "cast"), "crew" to credits(p, "crew"))
        else -> null
    }

    private fun credits(p: JsonObject, role: String) = titles.flatMap { t ->
        t.objects(role).filter { it.id == p.id }.map { c ->
            JsonObject(item(t) + obj("credit_id" to "${t.type}-${t.id}-${p.id}") + (c.filterKeys { it != "id" }))
        }
    }

    // ---- playback, subtitles, intro, seek previews ----

    private fun playbackSearch(url: HttpUrl): MockResponse {
        val q = { name: String -> url.queryParameter(name) }
        val t = title(q("type"), q("tmdbId")?.toIntOrNull())
            ?: titles.firstOrNull { it.type == q("type") && it.optString("imdb_id") == q("imdb") }
            ?: return json(404, obj("error" to "Not found"))
        val released = if (t.type == "tv") {
            val ep = episode(t, q("season")?.toIntOrNull() ?: 1, q("episode")?.toIntOrNull() ?: 1)
                ?: return json(404, obj("error" to "No such episode"))
            ep.optString("air_date")
        } else t.date
        if (released == null || released > today.toString()) return json(200, obj("streams" to emptyList<Any>(), "unreleased" to true))
        val key = if (t.type == "tv") "${t.type}:${t.id}:${q("season") ?: 1}:${q("episode") ?: 1}" else "${t.type}:${t.id}"
        val playbackId = MessageDigest.getInstance("MD5").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }
        playbackIds.add(playbackId)
        val streams = listOf("1" to server.url("/media/sample.mp4"), "2" to "/media/sample.mp4")
            .filter { (slot, _) -> q("slot") == null || q("slot") == slot }
            .filter { (slot, _) -> q("excludeDirect") != "1" || slot != "1" }
            .map { (slot, link) ->
                obj("url" to link, "quality" to "SD", "serverSlot" to slot, "sourceName" to "stand-in", "videoCodec" to "h264",
                    "playbackId" to playbackId, "preferredAudioLang" to t["original_language"], "nativeSeekPreview" to true,
                    "autoEligible" to true, "raw" to (q("raw") == "1"))
            }
        return json(200, obj("streams" to streams))
    }

    private fun subtitles(r: RecordedRequest, rest: List<String>, url: HttpUrl): MockResponse {
        val q = { name: String -> url.queryParameter(name) }
        val all = data.objects("subtitles")
        if (rest == listOf("vtt")) {
            val entry = all.firstOrNull { it.optString("fileId") == q("file_id") && (q("lang") ?: it.optString("language")) == it.optString("language") }
                ?: return notFound()
            return file(r, "subtitles", entry.optString("file")!!, "text/vtt")
        }
        if (rest.isNotEmpty()) return notFound()
        val imdb = q("imdb") ?: return json(400, obj("error" to "imdb required"))
        val found = all.filter {
            it.optString("imdb") == imdb && it.optString("season") == q("season") && it.optString("episode") == q("episode")
        }
        return json(200, obj("subtitles" to found.map {
            val match = it.optString("release").equals(q("release"), ignoreCase = true)
            JsonObject(it.filterKeys { k -> k != "file" } + obj("releaseMatch" to match))
        }))
    }

    private fun intro(url: HttpUrl): MockResponse {
        val q = { name: String -> url.queryParameter(name) }
        val t = title(if (q("media") == "movie") "movie" else "tv", q("tmdb")?.toIntOrNull()) ?: return notFound()
        if (t.type == "tv" && episode(t, q("season")?.toIntOrNull(), q("episode")?.toIntOrNull()) == null) return notFound()
        val duration = q("duration_ms")?.toLongOrNull()
        // Negative times in the data count back from the end, so they need the duration.
        fun at(e: JsonElement) = e.jsonPrimitive.longOrNull?.let { if (it < 0) duration?.plus(it) else it }
        val segments = t.optObject("segments")?.mapValues { (_, list) ->
            list.jsonArray.map { it.jsonArray }.mapNotNull { span ->
                obj("start_ms" to (at(span[0]) ?: return@mapNotNull null), "end_ms" to span.getOrNull(1)?.let(::at))
            }
        }?.filterValues { it.isNotEmpty() }?.takeIf { it.isNotEmpty() } ?: return notFound()
        return json(200, obj("segments" to JsonObject(segments.mapValues { JsonArray(it.value) })))
    }

    private fun seekPreview(r: RecordedRequest, rest: List<String>, t: String?): MockResponse {
        val id = rest.getOrNull(0)?.takeIf { it in playbackIds } ?: return notFound()
        return when (rest.drop(1)) {
            emptyList<String>() ->
                if ((t?.toDoubleOrNull() ?: -1.0) in 0.0..MEDIA_SECONDS.toDouble()) file(r, "images", "still.png", "image/png") else notFound()
            listOf("track") -> MockResponse().setHeader("Content-Type", "text/vtt").setBody("WEBVTT\n\n" +
                (0 until MEDIA_SECONDS).joinToString("\n") {
                    "00:00:0$it.000 --> 00:00:0${it + 1}.000\n/api/seek-preview/$id/sheet.png#xywh=${it * 80},0,80,45\n"
                })
            listOf("sheet.png") -> file(r, "images", "still.png", "image/png")
            else -> notFound()
        }
    }

    // ---- data helpers ----

    private fun file(r: RecordedRequest, folder: String, name: String, type: String): MockResponse =
        if (!Regex("^[\\w-]+(\\.[\\w-]+)+$").matches(name)) notFound() else fileResponse(r, File(dir, "$folder/$name"), type)

    private fun title(type: String?, id: Int?) = titles.firstOrNull { it.type == type && it.id == id }

    /** The title fields a leak or quote carries, from the title it names. */
    private fun titleFields(t: JsonObject?): JsonObject = if (t == null) obj() else obj("title" to t.name, "name" to t.name,
        "year" to t.date?.take(4), "posterPath" to t["poster_path"], "imdbId" to t["imdb_id"])

    private fun episodes(t: JsonObject, season: JsonObject): List<JsonObject> {
        val n = season.optInt("season_number")!!
        // Episode ids are built as show id × 10000 + season × 100 + position (show 42, season 3,
        // second episode → 420302), and episode_number is the position in the list. TMDB's episode
        // ids are its own, and its vote_average and still_path vary per episode; here they are
        // fixed at 0 and "/still.png".
        return season.objects("episodes").mapIndexed { i, e ->
            obj("id" to t.id * 10000 + n * 100 + i + 1, "episode_number" to i + 1, "season_number" to n, "show_id" to t.id,
                "name" to e["name"], "overview" to (e["overview"] ?: el("")), "air_date" to e["air_date"], "runtime" to e["runtime"],
                "still_path" to "/still.png", "vote_average" to 0)
        }
    }

    private fun episode(t: JsonObject, season: Int?, number: Int?) =
        t.objects("seasons").firstOrNull { it.optInt("season_number") == season }
        ?.let { episodes(t, it) }?.firstOrNull { it.optInt("episode_number") == number }

    private fun airDates(t: JsonObject) =
        t.objects("seasons").flatMap { s -> s.objects("episodes").mapNotNull { it.optString("air_date") } }

    private fun words(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }

    /** Every word of the query starts a word of the text. */
    private fun matches(text: String?, words: List<String>) =
        words.isNotEmpty() && words(text.orEmpty()).let { have -> words.all { w -> have.any { it.startsWith(w) } } }

    private fun slug(t: JsonObject) = words(t.name).joinToString("-")

    private val JsonObject.type get() = optString("media_type")
    private val JsonObject.id get() = optInt("id") ?: 0
    private val JsonObject.name get() = optString("title") ?: optString("name").orEmpty()
    private val JsonObject.date get() = optString("release_date") ?: optString("first_air_date")
    private val JsonObject.genreIds get() = ints("genre_ids")
    private fun JsonObject.ints(key: String) = optArray(key)?.mapNotNull { it.jsonPrimitive.content.toIntOrNull() }.orEmpty()
    private fun JsonObject.strings(key: String) = optArray(key)?.map { it.jsonPrimitive.content }.orEmpty()
    private fun JsonObject.objects(key: String) = optArray(key)?.map { it.jsonObject }.orEmpty()

    private fun notFound() = json(404, obj("error" to "Not found"))

    companion object {
        // Pages hold 5 results here, whereas TMDB's list and search endpoints return 20 per page;
        // total_pages follows from this size (12 results → 3 pages).
        const val PAGE_SIZE = 5
        const val MEDIA_SECONDS = 2
        // Cloudflare's published Turnstile test site key (always passes).
        const val SITE_KEY = "1x00000000000000000000AA"
        private val LIST_KEYS = setOf("id", "media_type", "title", "name", "original_title", "original_name", "original_language",
            "origin_country", "overview", "poster_path", "backdrop_path", "release_date", "first_air_date", "genre_ids",
            "vote_average", "vote_count", "popularity")
        // The catalogue calls that need a session (403 {"error":"Unavailable"} while sessionRequired).
        private val SESSION_CALLS = setOf("tmdb", "leaks", "quote-search", "parent-guide", "release-waivers", "random-horror",
            "scary-lists", "imdb-trailers", "subtitles", "playback-search", "intro", "jumpscares", "external-sync")
        private val POSTED =
            setOf("playback-heartbeat", "subtitle-report", "playback-issue", "stream-start-failure", "hls-startup-diagnostic")
    }
}
