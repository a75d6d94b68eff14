/*
 * Runs HomeViewModel.loadForYou as a suspend call and returns its result unchanged.
 */
package app.home

class LoadFeaturedCoroutine(private val source: HomeViewModel) {
    suspend operator fun invoke() = source.loadForYou()
}
