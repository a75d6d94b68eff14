package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.catalogRepository
import app.core.appServices
import app.party.CatalogRepository
import app.party.Genre
import app.party.Title
import app.ledger.SavedItem
import app.tv.flow.ActionSuspendLambda
import app.tasks.GenreLoader
import java.time.LocalDate
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import net.alvenex.tv.FlyApp

class HomeViewModel : ViewModel() {
    private val mutableItems = MutableStateFlow(emptyList<HomeRow>())
    public final val items: StateFlow<List<HomeRow>> = mutableItems
    private val _selected = MutableStateFlow<SavedItem?>(null)
    public final val selected: StateFlow<SavedItem?> = _selected
    public final var isSignedIn: Boolean = false
        private set

    /**
     * initialize reads the sign-in state again and launches a fetch in viewModelScope. Each later
     * call launches another fetch.
     */
    init {
        isSignedIn = FlyApp.appServices().library().isSignedIn()
        initialize()
    }

    fun initialize() {
        val signed = FlyApp.appServices().library().isSignedIn()
        isSignedIn = signed
        viewModelScope.launch(block = FetchListsCoroutine(this, null))
    }

    suspend fun loadForYou(): HomeRow? {
        val myList = FlyApp.appServices().library().savedItems()
        // Only the first saved item seeds the row. An empty list yields no row.
        val seed = myList.firstOrNull() ?: return null
        val json = SessionState.runWithSession(ActionSuspendLambda(this, seed, null, 7)) as JsonObject

        val repository = getRepository()
        // "similar" is used only when "recommendations" yields no titles. That happens when it is
        // missing, lacks results, or has no parsable entries.
        val recommended = parseTitles(json, seed, "recommendations").ifEmpty {
            parseTitles(json, seed, "similar")
        }
        val titles = repository.filterAdultItemsWithLabels(recommended)
            .filter { it.id != seed.id && it.posterPath != null }
            .take(20)
        return HomeRow(
            title = "For You",
            items = titles,
            kind = "for-you",
            subtitle = "Inspired by ${seed.title}"
        )
    }

    suspend fun loadGenreRow(mediaType: String): HomeRow? {
        val genres = try {
            SessionState.runWithSession(ActionSuspendLambda(this, mediaType, null, 8)) as List<Genre>
        } catch (u: Throwable) {
            // A failed genre load or an empty genre list yields no row rather than an error.
            return null
        }
        if (genres.isEmpty()) return null

        // Every genre gets a loader now, but only the first one is run here.
        val choices = genres.map { genre ->
            RowChoice(genre.name, GenreLoader(this, mediaType, genre, null, 3))
        }
        // Only the first genre is loaded up front; a failure leaves the row empty.
        val initial = try {
            choices.first().load() as List<Title>
        } catch (u: Throwable) {
            emptyList()
        }
        return HomeRow(
            title = "Popular in ${genres.first().name}",
            items = initial,
            kind = "genres",
            options = choices,
            modify = MappingFunction(18)
        )
    }

    suspend fun loadUpcomingRow(): List<Title> {
        // ISO year-month-day text is zero-padded, so comparing strings compares dates. A null date
        // becomes "" and is dropped.
        val today = LocalDate.now().toString()
        return fetchTitles(
            path = "/movie/upcoming",
            mediaType = "movie",
            extraParams = mapOf("region" to "US")
        )
            .filter { (it.date ?: "") >= today }
            .sortedBy { it.date }
    }

    fun getRepository(): CatalogRepository = FlyApp.catalogRepository()

    suspend fun fetch(path: String, extraParams: Map<String, String> = emptyMap(), mediaContextId: String? = null): Any? {
        return coroutineScope(ShowListMerger(this, path, mediaContextId, extraParams, null))
    }

    suspend fun fetchTitles(path: String, mediaType: String, extraParams: Map<String, String>): List<Title> {
        val results = SessionState.runWithSession(ContentFetchJob(this, path, mediaType, extraParams, null, 1)) as Iterable<Title>
        return results.filter { it.posterPath != null }
    }

    fun parseTitles(json: JsonObject, defaultType: SavedItem, key: String): List<Title> {
        // A missing key, a missing results array, non-object entries and entries parseTitle
        // rejects all give fewer titles, never an error.
        val section = json.get(key) as? JsonObject ?: return emptyList()
        val results = section.get("results") as? JsonArray ?: return emptyList()
        return results.mapNotNull { value ->
            (value as? JsonObject)?.let { Title.parseTitle(it, defaultType.mediaType) }
        }
    }
}
