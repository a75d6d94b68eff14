/*
 * UpdateSource value pairing a release with a local File.
 */
package app.party

import java.io.File

data class Ready(val release: AppRelease, val file: File) : UpdateSource
