package app.party

/**
 * One dated episode of a show (next or last to air); airDate is yyyy-MM-dd as TMDB sends it.
 */
data class AirDateInfo(val season: Int, val episode: Int, val airDate: String, val name: String?)
