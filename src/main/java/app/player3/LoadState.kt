package app.player3

/** Where a player's load stands: idle, starting a source ([Starting]), ready, or [Failed]. */
sealed class LoadState

object Idle : LoadState()

object Ready : LoadState()
