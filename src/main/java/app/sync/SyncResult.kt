package app.sync

/** Outcome of one push. */
enum class SyncResult { OK, CONFLICT, FAILED }
