/*
 * Load state that carries a label while a load is starting.
 */
package app.player3

data class Starting(val label: String) : LoadState()
