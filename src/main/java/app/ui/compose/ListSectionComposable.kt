package app.ui.compose

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.home.ShowListLoader
import app.ledger.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlinx.serialization.json.JsonPrimitive

/** Helpers of the list and settings sections. */
object ListSectionComposable {
    /** Flips the Boolean setting [key]; an unset key counts as [default]. */
    @JvmStatic
    fun togglePreference(settings: UserStore, key: String, default: Boolean) {
        settings.putSetting(key, JsonPrimitive(!settings.getBooleanSetting(key, default)))
    }

    /** Whether the switch kept in [state] is on. */
    @JvmStatic
    fun isToggled(state: MutableState<Boolean>): Boolean = state.value

    /** Orders two longs ascending (negative, zero or positive). */
    @JvmStatic
    fun compareLongs(a: Long, b: Long): Int = a.compareTo(b)

    /**
     * Runs the search for [query] in [scope], replacing the one in [job]: quote search into [quotes]
     * while [quoteMode] is on, title and people search into [titles] otherwise. A blank query clears
     * both lists.
     */
    @JvmStatic
    fun updateSelection(
        scope: CoroutineScope,
        job: MutableState<Job?>,
        quoteMode: MutableState<Boolean>,
        quotes: MutableState<List<*>>,
        titles: MutableState<List<*>>,
        loading: MutableState<Boolean>,
        query: String,
    ) {
        job.value?.cancel()
        if (query.isBlank()) {
            quotes.value = emptyList<Any>()
            titles.value = emptyList<Any>()
            loading.value = false
            job.value = null
            return
        }
        job.value = scope.launch { ShowListLoader(quoteMode, loading, query, quotes, titles).load() }
    }

    /** The name this device shows in the sync device list, from its model. */
    @JvmStatic
    fun deviceName(): String = (Build.MODEL ?: "").trim().ifEmpty { "Android" }.take(40)

    /** A display name for someone who has not picked one yet, e.g. "Guest 4821". */
    @JvmStatic
    fun randomName(): String = "Guest ${Random.nextInt(1000, 10000)}"

    /** The lists screen: My List and the custom lists (route "list"). */
    @JvmStatic
    @Composable
    fun listSection(nav: NavController) {
        ListsContent(nav)
    }

    /** The settings screen; the TV's settings route shows the same content. */
    @JvmStatic
    @Composable
    fun listSectionHeader(nav: NavController?) {
        SettingsContent()
    }
}
