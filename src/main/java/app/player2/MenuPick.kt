/*
 * An immutable value. Equality and copy cover all four fields, and heading may be null.
 */
package app.player2

data class MenuPick(val value: String, val label: String, val active: Boolean, val heading: String?)
