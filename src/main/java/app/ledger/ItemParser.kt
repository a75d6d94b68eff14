/*
 * Builds a SavedItem from a JSON object, or returns null when mediaType or id reads as null; a
 * missing title becomes empty, missing position or duration becomes 0, and the field named by nd
 * is truncated to a long.
 */
package app.ledger

import app.json.optDouble
import app.json.optInt
import app.json.optString
import kotlinx.serialization.json.JsonObject

object ItemParser {
    fun parseItem(o: JsonObject, nd: String): SavedItem? {
        val type = o.optString("mediaType") ?: return null
        val id = o.optInt("id") ?: return null
        return SavedItem(type, id, o.optString("title") ?: "", o.optString("posterPath"), o.optString("backdropPath"),
            o.optString("year"), o.optDouble("positionSec") ?: 0.0,  o.optDouble("durationSec") ?: 0.0,
            o.optInt("season"), o.optInt("episode"), o.optString("episodeTitle"),
            o.optDouble(nd)?.toLong() ?: 0L
        )
    }
}
