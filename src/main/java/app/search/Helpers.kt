package app.search

import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.FormatQuote
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.home.ColorPalette
import app.home.color
import app.home.PlayLinkResolver
import app.home.SessionState
import app.home.ToggleActionRunnable
import app.home.VoiceSearchResultHandler
import app.home.edgePadding
import app.home.posterImage
import app.home.sectionTitle
import app.image.imageUrl
import app.party.PersonCard
import app.party.QuoteHit
import app.party.Title
import app.player2.FlyEmpty
import app.player2.LoadItemsSuspendLambda
import app.player2.ShowUiLambda
import app.player2.TitleNavigator
import app.ui.compose.ListSectionComposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp

/** The search screen (route "search"). */
object Helpers {
    /**
     * Searches as the user types: titles and people, or dialogue (quotes) with the quote switch
     * on. A title or person hit opens its page; a quote hit plays its episode at the quote's time.
     * Voice input fills the field and searches the same way.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun renderScreen(nav: NavController) {
        val app = FlyApp.instance
        val scope = rememberCoroutineScope()
        val query = rememberSaveable { mutableStateOf("") }
        val quoteMode = rememberSaveable { mutableStateOf(false) }
        val job = remember { mutableStateOf<Job?>(null) }
        val quotes = remember { mutableStateOf<List<*>>(emptyList<Any>()) }
        val titles = remember { mutableStateOf<List<*>>(emptyList<Any>()) }
        val loading = remember { mutableStateOf(false) }
        // A query kept from an earlier visit is searched again once.
        LaunchedEffect(Unit, LoadItemsSuspendLambda(query, quotes, titles, scope, job, quoteMode, loading, app.api, null) as suspend CoroutineScope.() -> Unit)
        // People are searched beside titles with the same 350 ms pause after typing.
        val people by produceState(emptyList<PersonCard>(), query.value, quoteMode.value) {
            val text = query.value.trim()
            if (text.isEmpty() || quoteMode.value) {
                value = emptyList()
                return@produceState
            }
            delay(350)
            value = runCatching { SessionState.runWithSession { app.api.searchPeople(text) } }.getOrDefault(emptyList())
        }
        val voice = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            remember { VoiceSearchResultHandler(0, query, job, quoteMode, quotes, titles, loading, scope) },
        )
        val textColor = ColorPalette.textPrimary.color
        val secondary = ColorPalette.textSecondary.color
        Column(Modifier.fillMaxSize().background(ColorPalette.gray.color)) {
            OutlinedTextField(
                value = query.value,
                onValueChange = { text ->
                    query.value = text
                    ListSectionComposable.updateSelection(scope, job, quoteMode, quotes, titles, loading, text)
                },
                modifier = Modifier.fillMaxWidth().padding(start = edgePadding, top = 16.dp, end = edgePadding),
                singleLine = true,
                placeholder = { Text(if (quoteMode.value) "Search dialogue" else "Search titles and people") },
                leadingIcon = { Icon(if (quoteMode.value) Icons.Rounded.FormatQuote else Icons.Rounded.Search, null) },
                trailingIcon = {
                    if (query.value.isNotEmpty()) {
                        IconButton(onClick = {
                            query.value = ""
                            ListSectionComposable.updateSelection(scope, job, quoteMode, quotes, titles, loading, "")
                        }) { Icon(Icons.Rounded.Close, "Clear") }
                    } else {
                        IconButton(onClick = {
                            runCatching {
                                voice.launch(
                                    Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM),
                                )
                            }
                        }) { Icon(Icons.Rounded.Mic, "Voice search") }
                    }
                },
            )
            Row(Modifier.padding(horizontal = edgePadding, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = !quoteMode.value,
                    onClick = remember { ToggleActionRunnable(1, quoteMode, query, job, quotes, titles, loading, scope) } as () -> Unit,
                    label = { Text("Titles & people") },
                )
                FilterChip(
                    selected = quoteMode.value,
                    onClick = remember { ToggleActionRunnable(2, quoteMode, query, job, quotes, titles, loading, scope) } as () -> Unit,
                    label = { Text("Quotes") },
                )
            }
            if (loading.value) LinearProgressIndicator(Modifier.fillMaxWidth().padding(horizontal = edgePadding))
            val hits = if (quoteMode.value) quotes.value else titles.value
            // Shown only once a search has finished, not during the pause after typing.
            if (query.value.isNotBlank() && !loading.value && job.value?.isActive != true && hits.isEmpty() && people.isEmpty()) {
                FlyEmpty("Nothing found for \u201c${query.value.trim()}\u201d.")
                return
            }
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
                if (quoteMode.value) {
                    items(hits as List<QuoteHit>) { hit ->
                        Box(Modifier.fillMaxWidth().clickable { scope.launch { PlayLinkResolver(hit, nav).resolve() } }) {
                            ShowUiLambda(9, hit).invoke(currentComposer, 0)
                        }
                    }
                } else {
                    if (people.isNotEmpty()) {
                        item { sectionTitle("People") }
                        items(people) { person ->
                            Row(
                                Modifier.fillMaxWidth().clickable { nav.navigate("person/" + person.id) }
                                    .padding(horizontal = edgePadding, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                posterImage(imageUrl(person.profilePath, "w185"), person.name, Modifier.size(48.dp).clip(CircleShape))
                                Column(Modifier.padding(start = 12.dp)) {
                                    Text(person.name, color = textColor, fontSize = 15.sp)
                                    person.department?.let { Text(it, color = secondary, fontSize = 13.sp) }
                                }
                            }
                        }
                    }
                    if (hits.isNotEmpty()) {
                        item { sectionTitle("Titles") }
                        items(hits as List<Title>) { title ->
                            Row(
                                Modifier.fillMaxWidth().clickable(onClick = TitleNavigator(nav, title))
                                    .padding(horizontal = edgePadding, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                posterImage(
                                    imageUrl(title.posterPath, "w185"),
                                    title.name,
                                    Modifier.width(56.dp).aspectRatio(2f / 3f).clip(RoundedCornerShape(6.dp)),
                                )
                                Column(Modifier.padding(start = 12.dp)) {
                                    Text(title.name, color = textColor, fontSize = 15.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                                    val kind = if (title.mediaType == "tv") "Series" else "Movie"
                                    Text(listOfNotNull(kind, title.year).joinToString(" \u00b7 "), color = secondary, fontSize = 13.sp)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
