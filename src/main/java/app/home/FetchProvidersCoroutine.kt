package app.home

import net.alvenex.tv.FlyApp

class FetchProvidersCoroutine {
    /**
     * Uses the app's one API (FlyApp.instance.api).
     */
    suspend operator fun invoke() = FlyApp.instance.api.fetchLeaks()
}
