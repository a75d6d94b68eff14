package app.home

class TopRatedListLoader(private val kind: Int, private val repository: HomeViewModel) {
    suspend fun load(): List<HomeNavChoice> =
        when (kind) {
            0 -> ProviderScreens.sortByTitle(repository.fetchTitles("/movie/top_rated", "movie", o4.v_2.s)).take(20)
            else -> repository
                .fetchTitles("/tv/top_rated", "tv", o4.v_2.s)
                .sortedWith(SortComparator(5))
                .take(20)
        }
}
