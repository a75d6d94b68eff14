/*
 * Load state that carries a failure message for display.
 */
package app.player3

data class Failed(val message: String) : LoadState()
