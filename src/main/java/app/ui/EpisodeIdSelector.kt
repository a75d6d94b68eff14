/*
 * Selects a back stack entry's id string as a function value.
 */
package app.ui

import androidx.navigation.NavBackStackEntry

val EpisodeIdSelector = { backStackEntry: NavBackStackEntry -> backStackEntry.id }
