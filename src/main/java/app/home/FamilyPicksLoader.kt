package app.home

/**
 * Loads a category's row restricted to animation and family genres.
 */
class FamilyPicksLoader(
    private val categoryConfig: Service,
    private val api: HomeViewModel,
) {
    suspend fun load(): HomeRow {
        val header = categoryConfig.label
        // These are the same two ids GenreFilterLoader keeps.
        val params = mapOf("with_genres" to "16|10751")
        val titles = api.fetch(categoryConfig.id, params, categoryConfig.network)
        // At most 12 titles are shown.
        return HomeRow(header, titles.take(12), subtitle = "Family picks")
    }
}
