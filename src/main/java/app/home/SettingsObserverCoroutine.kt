/*
 * Asks app.sync to sync now, passing true as the argument.
 */
package app.home

import net.alvenex.tv.FlyApp

class SettingsObserverCoroutine(private val app: FlyApp) {
    suspend operator fun invoke() {
                app.sync.syncNow(true)
    }
}
