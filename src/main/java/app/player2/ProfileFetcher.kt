/*
 * Fetches details for the stored person id through the global app instance's API.
 */
package app.player2

import net.alvenex.tv.FlyApp

internal class ProfileFetcher (
    private val personId: Int
) {
    suspend fun fetch() = FlyApp.instance.api.fetchPersonDetails(personId)
}
