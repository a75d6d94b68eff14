package app.player3

/** One tile of an image sheet: its start/end range, sheet URL, and pixel rect. */
data class Tile(
    val start: Double,
    val end: Double,
    val url: String,
    val x: Int,
    val y: Int,
    val w: Int,
    val h: Int,
)
