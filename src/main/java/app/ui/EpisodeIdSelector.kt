package app.ui

import app.state.BackStackEntry

/**
 * Identifies a back stack entry by its id alone.
 */
val EpisodeIdSelector = { backStackEntry: BackStackEntry -> backStackEntry.id }
