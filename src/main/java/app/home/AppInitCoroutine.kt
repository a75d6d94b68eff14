/*
 * Runs the app updater's check on the IO dispatcher, suspending the caller until it finishes.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.alvenex.tv.FlyApp

class AppInitCoroutine(private val app: FlyApp) {
    suspend operator fun invoke() {
                val updater = app.updater
                withContext(Dispatchers.IO) {
                    updater.check()
                }
    }
}
