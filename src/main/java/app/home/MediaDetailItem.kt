/*
 * Renders the text header and action row of a title's detail view inside a lazy list. invoke
 * builds one Column holding the name, a metadata line assembled from the Title and its
 * TitleDetail, up to four genres, an optional parents note, the overview and the action buttons.
 * parentsNote and parentsVisible are shared MutableStates that decide whether the note takes the
 * overview's place. ActionButtonsContent receives every constructor value except onSelect, which
 * goes only to the PanelLaunchAction that handles focus changes on the action row.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.ledger.SavedItem
import app.ledger.UserStore
import app.party.Title
import app.party.TitleDetail
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

/**
 * Most fields are only read to be passed on; the layout itself uses item, details, scope, onSelect
 * and the two parents states.
 */
internal class MediaDetailItem(
    private val item: Title,
    private val details: TitleDetail,
    private val scope: CoroutineScope,
    private val onSelect: LazyListState,
    private val parentsNote: MutableState<String?>,
    private val parentsVisible: MutableState<Boolean>,
    private val expanded: Boolean,
    private val navController: SavedItem?,
    private val deps: Pair<Int, Int>?,
    private val imageLoader: NavController,
    private val colors: FocusRequester,
    private val focused: Boolean,
    private val onEvent: UserStore,
    private val enabled: Boolean,
    private val selectedItem: MutableState<List<Pair<String, String>>>,
    private val focusedItem: MutableState<Boolean>,
    private val trailerState: MutableState<Boolean>,
) {

    /**
     * p1 is unused; reading the MutableState values here makes the header recompose when they
     * change.
     */
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
    ) {
        val baseModifier = Modifier
        Column(
            modifier = baseModifier
                .padding(horizontal = edgePadding),
        ) {
            // The name is capped at two lines within 620dp and ends with an ellipsis when longer.
            Text(
                text = item.name,
                modifier = baseModifier.width(620.dp),
                color = ColorPalette.textPrimary.color,
                fontSize = 32.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyles.title.copy(
                    shadow = Shadow(color = Color(0x8C000000), blurRadius = 28f),
                ),
            )
            Spacer(modifier = Modifier.height(6.dp))
            // One decimal after a star, so a vote of 7.46 gives ★ 7.5; formatting uses the default
            // locale, so the separator may be a comma. A null vote drops the part.
            val rating: String? = item.vote?.let { String.format("\u2605 %.1f", it.toDouble()) }
            // Blank taglines count as absent so they add no empty segment.
            val tagline = details.tagline?.takeIf { it.isNotBlank() }
            val mediaType = item.mediaType
            // Only movies get a runtime, split into hours and minutes: 135 gives 2h 15m, and 45
            // gives 0h 45m.
            val runtime: String? = details.runtimeMin
                .takeIf { mediaType == "movie" }
                ?.let { "${it / 60}h ${it % 60}m" }
            val size = details.seasons.size

            // Season count is only shown for TV titles that have seasons.
            val number: Int? = if (mediaType == "tv" && size > 0) size else null
            // Exactly one season reads 1 Season; three give 3 Seasons.
            val seasonsLabel: String? = number?.let { if (it == 1) "1 Season" else "$it Seasons" }

            // Joins whichever metadata parts are present into one line.
            val metaLine = listOfNotNull(item.year, rating, tagline, runtime, seasonsLabel).joinToString("  \u00b7  ")
            // For example, a year of 2019, a rating of ★ 7.5 and a runtime of 2h 15m give 2019  ·
            // ★ 7.5  ·  2h 15m; with no parts the Text is still placed, empty.
            Text(
                text = metaLine,
                color = ColorPalette.textSecondary.color,
                fontSize = 12.sp,
            )
            // Genres beyond the first four are dropped, and this line uses a tighter separator
            // than the metadata line.
            if (details.genres.isNotEmpty()) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = details.genres.take(4).joinToString(" \u00b7 "),
                    color = ColorPalette.textSecondary.color,
                    fontSize = 12.sp,
                )
            }
            val value = parentsNote.value
            // The note needs both a loaded value and the visible flag; the same flag hides the
            // overview below, so the two swap places.
            if (value != null && parentsVisible.value) {
                Spacer(modifier = Modifier.height(8.dp))
                val parentsLine = "Parents need to know: ${parentsNote.value}"
                Text(
                    text = parentsLine,
                    modifier = Modifier.width(620.dp),
                    color = ColorPalette.textSecondary.color,
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // While parentsVisible is true the overview is omitted even if no note has loaded,
            // leaving only the spacers.
            if (!parentsVisible.value) {
                // The overview is limited to three lines within 480dp, narrower than the title.
                Text(
                    text = item.overview,
                    modifier = Modifier.width(480.dp),
                    color = ColorPalette.textPrimary.color.copy(alpha = 0.88f),
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // onFocusChanged on the Box also reports focus held by its children, so
            // PanelLaunchAction sees each change as the action buttons gain or lose focus.
            val onFocus = PanelLaunchAction(1, scope, onSelect)
            Box(modifier = Modifier.onFocusChanged(onFocus)) {
                centeredRow {
                    // parentsNote and parentsVisible passed here are the same state objects read
                    // above.
                    ActionButtonsContent(
                        expanded,
                        navController,
                        item,
                        deps,
                        details,
                        imageLoader,
                        colors,
                        scope,
                        focused,
                        onEvent,
                        enabled,
                        selectedItem,
                        focusedItem,
                        trailerState,
                        parentsNote,
                        parentsVisible,
                    )
                }
            }
        }
    }
}
