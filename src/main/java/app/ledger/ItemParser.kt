package app.ledger

import app.json.int
import app.json.num
import app.json.str
import kotlinx.serialization.json.JsonObject

object ItemParser {
    /**
     * Returns null when mediaType or id is absent. The number under key nd is truncated to a long
     * and defaults to 0.
     */
    fun parseItem(o: JsonObject, nd: String): SavedItem? {
        val type = str(o, "mediaType") ?: return null
        val id = int(o, "id") ?: return null
        return SavedItem(type, id, str(o, "title") ?: "", str(o, "posterPath"), str(o, "backdropPath"),
            str(o, "year"), num(o, "positionSec") ?: 0.0,  num(o, "durationSec") ?: 0.0,
            int(o, "season"), int(o, "episode"), str(o, "episodeTitle"),
            num(o, nd)?.toLong() ?: 0L
        )
    }
}
