/*
 * Result variant carrying a text reason for a failed remote operation.
 */
package app.sync

data class Failed(val reason: String) : RemoteResult()
