package app.home

import app.core.AppProvider
import net.alvenex.tv.FlyApp

class FetchProvidersCoroutine {
    /**
     * Uses the repository from the FlyApp companion rather than an app instance.
     */
    suspend operator fun invoke() = AppProvider.repository(FlyApp.Companion).fetchLeaks()
}
