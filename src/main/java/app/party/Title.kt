/*
 * Models a movie or TV entry and builds one from a JSON object. parseTitle tries movie-style keys
 * before TV-style keys, and returns null when type, id or name can't be read. The key and isAnime
 * properties are recomputed from stored fields on each read.
 */
package app.party

import app.json.optArray
import app.json.optDouble
import app.json.optInt
import app.json.optString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

data class Title(
    val mediaType: String,
    val id: Int,
    val name: String,
    val posterPath: String?,
    val backdropPath: String?,
    val overview: String,
    val year: String?,
    val vote: Double?,
    val genreIds: List<Int>,
    val originalLanguage: String?,
    val originalName: String?,
    val originCountry: List<String>,
    val popularity: Double,
    val date: String?,
) {
    /** Builds a title with the remaining fields left empty. */
    constructor(
        mediaType: String,
        id: Int,
        name: String,
        posterPath: String?,
        backdropPath: String?,
        year: String?,
        genreIds: List<Int>,
        originalLanguage: String?,
    ) : this(
        mediaType = mediaType,
        id = id,
        name = name,
        posterPath = posterPath,
        backdropPath = backdropPath,
        overview = "",
        year = year,
        vote = null,
        genreIds = genreIds,
        originalLanguage = originalLanguage,
        originalName = null,
        originCountry = emptyList(),
        popularity = 0.0,
        date = null,
    )

    /**
     * For example, tv with id 1399 gives "tv:1399", so a movie and a show with the same id still
     * get different keys.
     */
    val key: String get() = "$mediaType:$id"
    /**
     * Needs genre id 16 plus either language "ja" or "JP" in originCountry. The short constructor
     * leaves originCountry empty, so for those titles only the language counts.
     */
    val isAnime: Boolean get() = 16 in genreIds && (originalLanguage == "ja" || "JP" in originCountry)

    companion object {
        /**
         * Parses a title object. [mediaType] is the fallback label to use
         * if the object doesn't carry its own `media_type`.
         */
        fun parseTitle(o: JsonObject, mediaType: String?): Title? {
            val type = o.optString("media_type") ?: mediaType
            // The object's own media_type wins over the fallback even when it is neither "movie"
            // nor "tv", so such an object is rejected.
            if (type == null || (type != "movie" && type != "tv")) return null

            val id = o.optInt("id") ?: return null

            // This one value feeds both year and the stored date.
            val date = o.optString("release_date") ?: o.optString("first_air_date")

            // If genre_ids is present, genres is never read, even when genre_ids yields an empty
            // list. Entries of the wrong shape are dropped.
            val genreIds = o.optArray("genre_ids")
                ?.mapNotNull { (it as? JsonPrimitive)?.let { primitive -> primitive.intOrNull } }
                ?: o.optArray("genres")
                    ?.mapNotNull { (it as? JsonObject)?.optInt("id") }
                ?: emptyList()

            val name = o.optString("title") ?: o.optString("name") ?: return null

            val posterPath = o.optString("poster_path")
            val backdropPath = o.optString("backdrop_path")
            val overview = o.optString("overview") ?: ""
            // "2019-05-24" gives "2019", but an empty date gives an empty year, not null.
            val year = date?.take(4)
            // An average of 0 or below becomes null.
            val vote = o.optDouble("vote_average")?.takeIf { it > 0 }
            val originalLanguage = o.optString("original_language")
            val originalName = o.optString("original_title") ?: o.optString("original_name")
            val originCountry = o.optArray("origin_country")
                ?.mapNotNull { (it as? JsonPrimitive)?.let { primitive -> primitive.contentOrNull } }
                ?: emptyList()
            val popularity = o.optDouble("popularity") ?: 0.0
            // Blank dates become null here, unlike year above.
            val releaseDate = date?.takeIf { it.isNotBlank() }

            return Title(
                mediaType = type,
                id = id,
                name = name,
                posterPath = posterPath,
                backdropPath = backdropPath,
                overview = overview,
                year = year,
                vote = vote,
                genreIds = genreIds,
                originalLanguage = originalLanguage,
                originalName = originalName,
                originCountry = originCountry,
                popularity = popularity,
                date = releaseDate,
            )
        }
    }
}
