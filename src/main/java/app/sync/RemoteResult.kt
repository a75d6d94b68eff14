package app.sync

/** Outcome of a remote sync call. */
sealed class RemoteResult
