/*
 * Builds the home screen's list of rows and the action panel shown for a Continue Watching item.
 * HomeRowList passes the rows, together with the ledger's continue-watching and watchlist entries,
 * to homeRows inside a LazyColumn. When a continue-watching card is chosen, it writes that item
 * into the shared continueWatchingItem state. ContinueWatchingContent takes a SavedItem and shows
 * its title, season and episode, and four buttons whose callbacks come from the caller. When it
 * first enters composition, it moves focus to Resume.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import api.MediaApi
import app.ledger.SavedItem
import app.ledger.UserStore
import app.player2.homeRows

/**
 * The home screen's rows, with room left below the last one.
 */
@Composable
fun HomeRowList(
    onOpen: NavController,
    onMenu: (String) -> Unit,
    continueWatchingItem: MutableState<SavedItem?>,
    catalog: MediaApi,
    ledger: UserStore,
    rows: List<HomeRow>,
) {
    // remember keeps the same lambda across recompositions unless rows, ledger or catalog change,
    // so the lists from getContinueWatching and getWatchlist are read inside it rather than on
    // every recomposition.
    val content: LazyListScope.() -> Unit = remember(rows, ledger, catalog) {
        // A continue-watching card opens its actions through continueWatchingItem.
        { homeRows(rows, ledger.getContinueWatching(), ledger.getWatchlist(), onOpen) { continueWatchingItem.value = it } }
    }
    // The 48dp bottom padding lets the last row scroll clear of the screen's lower edge.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 48.dp),
        content = content,
    )
}

/**
 * The actions offered for an item in Continue Watching.
 */
@Composable
fun ContinueWatchingContent(
    item: SavedItem,
    onResume: () -> Unit,
    focusRequester: FocusRequester,
    onStartOver: () -> Unit,
    onDetails: () -> Unit,
    onRemove: () -> Unit,
) {
    // The background comes before padding in the modifier chain, so the 22dp inset lies inside the
    // rounded 360dp surface.
    Column(
        Modifier
            .width(360.dp)
            .background(Color(ColorPalette.surface.toULong()), RoundedCornerShape(18.dp))
            .padding(22.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Long titles are cut to two lines and end with an ellipsis.
        Text(
            item.title,
            color = Color(ColorPalette.title.toULong()),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Copying the property into a local lets the null check smart-cast it, so the episode line
        // appears only for items that have a season.
        val season = item.season
        if (season != null) {
            Text("Season $season · Episode ${item.episode}", color = Color(ColorPalette.textSecondary.toULong()), fontSize = 12.sp)
        }
        verticalGap(4.dp)
        // Only Resume is tied to focusRequester, which makes it the button the LaunchedEffect
        // below focuses first.
        labeledButton("Resume", onResume, Modifier.fillMaxWidth().focusRequester(focusRequester))
        labeledButton("Start from the beginning", onStartOver, Modifier.fillMaxWidth())
        labeledButton("Details", onDetails, Modifier.fillMaxWidth())
        labeledButton("Remove from Continue Watching", onRemove, Modifier.fillMaxWidth())
    }
    // A request before the button is attached throws and is dropped.
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
}
