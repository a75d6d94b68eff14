package app.home

import app.AppProvider
import net.alvenex.tv.FlyApp

/**
 * Called by MediaCache.loadList, which caches the result per category and page.
 */
suspend fun fetchList(category: Int, page: Int) =
    AppProvider.repository(FlyApp).fetchSeasonEpisodes(category, page)
