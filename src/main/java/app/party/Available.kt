/*
 * UpdateSource value that wraps one AppRelease with data-class equality.
 */
package app.party

data class Available(val release: AppRelease) : UpdateSource
