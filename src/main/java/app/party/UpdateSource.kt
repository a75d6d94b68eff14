package app.party

/**
 * The state of the app's self-update: a release was found, is being fetched, is ready to
 * install, or the check or download failed.
 */
sealed interface UpdateSource
