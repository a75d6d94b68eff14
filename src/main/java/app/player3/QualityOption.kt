package app.player3

/** A video quality rung offered in the menu, e.g. "720p" with height 720. */
data class QualityOption(val label: String, val height: Int)
