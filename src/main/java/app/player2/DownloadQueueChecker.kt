/*
 * Checks the current offline downloads and notifies the offline service once if any is queued,
 * downloading or in the wifi state.
 */
package app.player2

import net.alvenex.tv.FlyApp

internal suspend fun downloadQueueChecker(app: FlyApp) {
    val downloads = app.offline.downloads.value
    var needsService = false
    for (it in downloads) {
        val state = it.state
        if (state == "queued" || state == "downloading" || state == "wifi") {
            needsService = true
            break
        }
    }
    if (needsService) app.offline.notifyService()
}
