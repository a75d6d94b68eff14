/*
 * Passes a category and page to the app API's season-episode request.
 */
package app.home

import net.alvenex.tv.FlyApp

suspend fun fetchList(category: Int, page: Int) =
    FlyApp.instance.api.fetchSeasonEpisodes(category, page)
