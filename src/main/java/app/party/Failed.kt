/*
 * UpdateSource value that carries only an error message string.
 */
package app.party

data class Failed(val message: String) : UpdateSource
