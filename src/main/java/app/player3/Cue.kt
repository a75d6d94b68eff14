/*
 * Immutable timed text entry holding a start, an end and its text.
 */
package app.player3

data class Cue(val start: Double, val end: Double, val text: String)
