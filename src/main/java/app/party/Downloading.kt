/*
 * UpdateSource value pairing a release with a Float progress number.
 */
package app.party

data class Downloading(val release: AppRelease, val progress: Float) : UpdateSource
