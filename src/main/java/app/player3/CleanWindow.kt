/*
 * Immutable named range from start to end carrying three boolean flags.
 */
package app.player3

data class CleanWindow(val name: String, val start: Double, val end: Double, val skip: Boolean, val cover: Boolean, val warn: Boolean)
