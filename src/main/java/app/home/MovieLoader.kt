/*
 * Hands off to the view model's genre row loader for movies, which may return null.
 */
package app.home

class MovieLoader(private val repository: HomeViewModel) {
    suspend fun load(): HomeRow? = repository.loadGenreRow("movie")
}
