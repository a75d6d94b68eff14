package app.sync

/** What the sync manager is doing, as SyncManager publishes it. */
sealed class SyncState

/** The last sync finished at [at] (epoch ms; 0 before the first one). */
data class Synced(val at: Long) : SyncState()

data class SyncError(val message: String) : SyncState()

data object SyncingState : SyncState()

/** No sync code: this device is signed out of sync. */
data object RetrySearchTask : SyncState()
