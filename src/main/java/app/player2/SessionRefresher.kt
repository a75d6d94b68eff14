/*
 * Triggers an immediate sync on the app's sync service, passing true.
 */
package app.player2

import net.alvenex.tv.FlyApp

internal suspend fun sessionRefresher(app: FlyApp) { app.sync.syncNow(true) }
