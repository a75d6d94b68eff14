/*
 * Holds the home screen's state and loads its rows; the row list, the selected saved item, sign-in
 * status and an error text are exposed for the UI. Creating the model reads the sync code and
 * calls initialize, which cancels any running load and starts FetchListsCoroutine in
 * viewModelScope. Each load method builds one row or title list from MediaApi calls wrapped in
 * SessionState.runWithSession, and the shared fetch helpers drop titles without a poster.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.MediaApi
import app.party.Genre
import app.party.Title
import app.ledger.SavedItem
import java.time.LocalDate
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import net.alvenex.tv.FlyApp

class HomeViewModel : ViewModel() {
    /**
     * Writable from within the module, while items gives other callers a read-only view of the
     * same flow.
     */
    internal val mutableItems = MutableStateFlow(emptyList<HomeRow>())
    public final val items: StateFlow<List<HomeRow>> = mutableItems
    private val _selected = MutableStateFlow<SavedItem?>(null)
    public final val selected: StateFlow<SavedItem?> = _selected
    public final var isSignedIn: Boolean = false
        private set
    /** The text shown instead of the rows when a load gives none; null while loading or loaded. */
    val error = MutableStateFlow<String?>(null)
    /** True loads the kids row set (rowsLoad) instead of the nine home rows. */
    var useRowsLoad = false
    private var fetchJob: Job? = null

    init {
        isSignedIn = FlyApp.instance.sync.hasSyncCode()
        initialize()
    }

    /** [kids] picks the kids row set (rowsLoad); without it the current choice is loaded again. */
    @JvmOverloads
    fun initialize(kids: Boolean = useRowsLoad) {
        useRowsLoad = kids
        val signed = FlyApp.instance.sync.hasSyncCode()
        isSignedIn = signed
        // A newer load replaces one still running, so a kids switch never shows the older row set.
        fetchJob?.cancel()
        // viewModelScope cancels this job when the ViewModel is cleared, so no load outlives the
        // ViewModel.
        fetchJob = viewModelScope.launch { FetchListsCoroutine(this@HomeViewModel)() }
    }

    /**
     * Seeds the row from the first watchlist entry and returns null when the watchlist is empty.
     * Unlike loadGenreRow, a failed fetch is not caught here and reaches the caller. A movie seed
     * with id 550 requests /movie/550 with recommendations and similar appended.
     */
    suspend fun loadForYou(): HomeRow? {
        val myList = FlyApp.instance.store.getWatchlist()
        val seed = myList.firstOrNull() ?: return null
        val json = SessionState.runWithSession {
            getRepository().fetchTmdb("/${seed.mediaType}/${seed.id}", mapOf("append_to_response" to "recommendations,similar"))
        }

        val repository = getRepository()
        // The similar titles are used only when recommendations yields no titles; the two lists
        // are never merged.
        val recommended = parseTitles(json, seed, "recommendations").ifEmpty {
            parseTitles(json, seed, "similar")
        }
        // The seed itself and posterless titles are removed after the repository's filtering, and
        // at most 20 titles remain.
        val titles = repository.filterTitles(recommended)
            .filter { it.id != seed.id && it.posterPath != null }
            .take(20)
        return HomeRow(
            header = "For You",
            titles = titles,
            id = "for-you",
            subtitle = "Inspired by ${seed.title}"
        )
    }

    suspend fun loadGenreRow(mediaType: String): HomeRow? {
        val genres = try {
            SessionState.runWithSession { getRepository().fetchGenreList(mediaType) }
        } catch (u: Throwable) {
            return null
        }
        if (genres.isEmpty()) return null

        // Each choice keeps a loader for its genre that runs only when called, so picking a genre
        // fetches its popular titles at that moment.
        val choices = genres.map { genre ->
            RowChoice(genre.name) {
                fetchTitles("/discover/$mediaType", mediaType, mapOf("with_genres" to genre.id.toString(), "sort_by" to "popularity.desc"))
            }
        }
        // Only the first genre is loaded up front; a failure leaves the row empty.
        val initial = try {
            choices.first().load() as List<Title>
        } catch (u: Throwable) {
            emptyList()
        }
        return HomeRow(
            header = "Popular in ${genres.first().name}",
            titles = initial,
            id = "genres",
            choices = choices,
            headerFor = MappingFunction(18)
        )
    }

    suspend fun loadUpcomingRow(): List<Title> {
        val today = LocalDate.now().toString()
        // Dates are compared as yyyy-MM-dd strings, which sort the same way as the dates
        // themselves. A title dated today stays. A title with no date becomes an empty string,
        // sorts below today and is dropped.
        return fetchTitles(
            path = "/movie/upcoming",
            mediaType = "movie",
            extraParams = mapOf("region" to "US")
        )
            .filter { (it.date ?: "") >= today }
            .sortedBy { it.date }
    }

    fun getRepository(): MediaApi = FlyApp.instance.api

    suspend fun fetch(path: String, extraParams: Map<String, String> = emptyMap(), mediaContextId: String? = null): List<Title> {
        // coroutineScope returns only after every coroutine started in this scope has finished,
        // and a failure in one of them cancels the rest.
        return coroutineScope { ShowListMerger(path, extraParams, mediaContextId, this@HomeViewModel).merge(this) }
    }

    suspend fun fetchTitles(path: String, mediaType: String, extraParams: Map<String, String>): List<Title> {
        val results = SessionState.runWithSession(ContentFetchJob(getRepository(), path, mediaType, extraParams, 1)) as Iterable<Title>
        return results.filter { it.posterPath != null }
    }

    fun parseTitles(json: JsonObject, defaultType: SavedItem, key: String): List<Title> {
        val section = json.get(key) as? JsonObject ?: return emptyList()
        val results = section.get("results") as? JsonArray ?: return emptyList()
        // mapNotNull skips entries that are not JSON objects and entries that parseTitle turns
        // into null; the seed's media type is passed to parseTitle with each entry.
        return results.mapNotNull { value ->
            (value as? JsonObject)?.let { Title.parseTitle(it, defaultType.mediaType) }
        }
    }
}
