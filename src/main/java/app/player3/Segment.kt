/*
 * Holds a labeled time range with a type and an optional end.
 */
package app.player3

data class Segment(val type: String, val label: String, val start: Double, val end: Double?)
