/*
 * Immutable record pairing an index and label with a selected flag.
 */
package app.player3

data class AudioOption(val index: Int, val label: String, val selected: Boolean)
