/*
 * Supplies the content lambda for one entry of a lazy list or grid. The composition runtime calls
 * invoke with the item scope, the item index, the Composer and a changed bitmask, and kind, fixed
 * at construction, picks one of eleven branches. Unless its skip test passes, each branch reads
 * items[index] and casts it to the type its layout needs. It then opens an outer replace group,
 * remembers an onClick action bound to onItemClick and the item in a nested group, and calls a
 * card composable from app.home. The action is rebuilt only when the NavController or the item is
 * seen as changed, and group start and end calls must stay paired in the same nesting, since the
 * Composer walks its slot table by that order.
 */
package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.home.Airing
import app.home.ColorPalette
import app.home.color
import app.home.EpisodeAlert
import app.home.ReleaseCard
import app.home.TitleHeader
import app.home.ShortDateFormat
import app.home.movieHeader
import app.home.posterWidth
import app.home.posterImage
import app.home.scalableCard
import app.home.verticalGap
import app.image.imageUrl
import app.json.optInt
import app.json.optString
import app.ledger.SavedItem
import app.party.CastMember
import app.party.ItemInfo
import app.party.PersonCard
import app.party.Title
import java.time.Instant
import java.time.ZoneId
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.JsonObject

/**
 * Content of a single lazy list or grid item; [kind] selects which item layout is drawn.
 */
class ItemRenderer2(
    @JvmField val items: List<*>,
    @JvmField val onItemClick: NavController,
    @JvmField val kind: Int,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * The four arguments come in untyped through Function4 and are cast inside each branch.
     * Because kind is a val, one instance always takes the same branch on every call.
     */
    override fun invoke(receiver: Any?, index: Any?, composer: Any?, changed: Any?) {
        // Any kind other than 0 to 9, negative values included, falls to the else branch and is
        // drawn as an EpisodeAlert. Kinds 0, 2, 3, 7 and 8 cast the receiver to LazyGridItemScope and
        // the rest to LazyItemScope. A mismatched receiver, or an item of another type than its branch expects,
        // throws ClassCastException.
        when (kind) {
            0 -> {
                // In every branch the scope is only passed to comp.changed for change tracking and
                // is never used to lay out content.
                val scope = receiver as LazyGridItemScope
                // The index arrives boxed; Number.toInt keeps its value as long as it is an Int.
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                // The caller's bitmask says what it already knows about the receiver and index;
                // this method only adds the bits for the parts the caller left unset.
                val flags = (changed as Number).toInt()
                var dirty = flags
                // Bits 2 and 4 (mask 6) are kept as the caller gave them. Only when both are clear
                // is the receiver checked here, adding 4 when comp.changed returns true and 2 otherwise.
                // The next line does the same for the index with 32 and 16.
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                // Skip when neither the scope nor the index changed
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    // Skipping leaves the content from the last composition in place and moves the
                    // Composer past this group without running the item code.
                    comp.skipToGroupEnd()
                } else {
                    // List.get throws IndexOutOfBoundsException when idx is outside 0 until
                    // items.size, so the caller must pass indexes from the same list.
                    val title = items[idx] as Title
                    // Each branch uses its own pair of group keys, so slot contents stored under
                    // one layout are not matched against another.
                    comp.startReplaceGroup(1445185784)
                    val name = title.name
                    // Kinds 0, 2 and 3 draw the same full-width poster card. Only the group keys differ
                    // between them.
                    val modifier = Modifier.fillMaxWidth(1.0f)
                    val height = 200f
                    comp.startReplaceGroup(-1200303931)
                    // Non-short-circuit or makes both changed checks run on every pass. Each check
                    // reads and updates its own slot, so skipping one would shift the slots that
                    // later reads expect. changedInstance compares by reference, so an equal but
                    // new Title still counts as changed.
                    val invalid = comp.changedInstance(onItemClick) or comp.changedInstance(title)
                    // The stored lambda is reused only while both checks return false and the slot
                    // does not hold Composer.Empty. Otherwise a new TitleNavigator is built and stored,
                    // so onClick captures the current onItemClick and title.
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        cached = TitleNavigator(onItemClick, title)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    // The nested group that holds the remembered action is closed before the card
                    // is drawn, so the card's own slots come after it.
                    comp.endReplaceGroup()
                    (@Composable { movieHeader(name, imageUrl(title.posterPath, "w185"), onClick, posterWidth, modifier = modifier, rating = title.vote, year = title.year) } as (Composer, Int) -> Unit)(comp, 3456)
                    // This closes the outer group opened before the remember group; it must match
                    // it one to one.
                    comp.endReplaceGroup()
                }
            }
            1 -> {
                // Kind 1 draws a compact 76 dp column with a circular avatar, used from a
                // LazyItemScope rather than a grid.
                val scope = receiver as LazyItemScope
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    val cast = items[idx] as CastMember
                    comp.startReplaceGroup(384662336)
                    val modifier = Modifier
                    val columnModifier = modifier.width(76.dp)
                    comp.startReplaceGroup(705145821)
                    // comp.changed compares with equals, so a new CastMember that equals the old
                    // one keeps the cached action; the NavController is still compared by
                    // reference.
                    val invalid = comp.changedInstance(onItemClick) or comp.changed(cast)
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        // The third argument is 0 here and 1 in kind 5; that is the only
                        // difference between the actions the two cast layouts build.
                        cached = PersonOpenAction(onItemClick, cast, 0)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.endReplaceGroup()
                    // The click area is the whole 76 dp column, so tapping the name as well as the
                    // avatar runs onClick.
                    val clickableModifier = columnModifier.clickable(onClick = onClick)
                    val alignment = Alignment.CenterHorizontally
                    val avatarSize = modifier.size(70.dp)
                    val shape = CircleShape
                    // clip comes before background, so the surface fill is bounded by the circle.
                    // The 1 dp outline border is drawn on the same CircleShape, giving a 70 dp
                    // round avatar inside the 76 dp column.
                    val avatarModifier = avatarSize.clip(shape).background(ColorPalette.surface.color, RectangleShape)
                        .border(1.dp, ColorPalette.outline.color, shape)
                    // The profile image URL is built at size w185, the same size every branch asks
                    // for.
                    val imageUrl = imageUrl(cast.profilePath, "w185")
                    val fillSize = Modifier.fillMaxSize()
                    val textColor = ColorPalette.textPrimary.color
                    val textSize = 11.sp
                    // The name sits 4 dp below the avatar; TextOverflow.Ellipsis with maxLines 2
                    // cuts longer names with an ellipsis.
                    val nameModifier = modifier.padding(top = 4.dp)
                    val textAlign = TextAlign.Center
                    // A column of the round avatar and the name under it (at most two lines).
                    (@Composable { Column(clickableModifier, horizontalAlignment = alignment) { Box(avatarModifier) { posterImage(imageUrl, cast.name, fillSize) }; Text(cast.name, nameModifier, textColor, textSize, textAlign = textAlign, overflow = TextOverflow.Ellipsis, maxLines = 2) } } as (Composer, Int) -> Unit)(comp, 0)
                    comp.endReplaceGroup()
                }
            }
            2 -> {
                val scope = receiver as LazyGridItemScope
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    val title = items[idx] as Title
                    // Kind 2 repeats kind 0 with its own group keys, so both can appear in one
                    // screen without sharing cached slots.
                    comp.startReplaceGroup(-810570259)
                    val name = title.name
                    val modifier = Modifier.fillMaxWidth(1.0f)
                    val height = 200f
                    comp.startReplaceGroup(1913518384)
                    val invalid = comp.changedInstance(onItemClick) or comp.changedInstance(title)
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        cached = TitleNavigator(onItemClick, title)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.endReplaceGroup()
                    (@Composable { movieHeader(name, imageUrl(title.posterPath, "w185"), onClick, posterWidth, modifier = modifier, rating = title.vote, year = title.year) } as (Composer, Int) -> Unit)(comp, 3456)
                    comp.endReplaceGroup()
                }
            }
            3 -> {
                val scope = receiver as LazyGridItemScope
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    val title = items[idx] as Title
                    // Kind 3 is a third copy of the kind 0 card, again with distinct group keys.
                    comp.startReplaceGroup(1422082843)
                    val name = title.name
                    val modifier = Modifier.fillMaxWidth(1.0f)
                    val height = 200f
                    comp.startReplaceGroup(45876802)
                    val invalid = comp.changedInstance(onItemClick) or comp.changedInstance(title)
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        cached = TitleNavigator(onItemClick, title)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.endReplaceGroup()
                    (@Composable { movieHeader(name, imageUrl(title.posterPath, "w185"), onClick, posterWidth, modifier = modifier, rating = title.vote, year = title.year) } as (Composer, Int) -> Unit)(comp, 3456)
                    comp.endReplaceGroup()
                }
            }
            4 -> {
                val scope = receiver as LazyItemScope
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    // Kind 4 expects Airing items and shows them through TitleHeader instead of a
                    // poster card.
                    val airing = items[idx] as Airing
                    comp.startReplaceGroup(-1102984574)
                    comp.startReplaceGroup(657156947)
                    val invalid = comp.changedInstance(onItemClick) or comp.changedInstance(airing)
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        // CallbackAction here takes onItemClick first, then the number 6, then the
                        // item. Kinds 6 and the else branch put the item first and the
                        // NavController last.
                        cached = CallbackAction(onItemClick, 6, airing)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.endReplaceGroup()
                    (@Composable { TitleHeader(airing, onClick) } as (Composer, Int) -> Unit)(comp, 0)
                    comp.endReplaceGroup()
                }
            }
            5 -> {
                val scope = receiver as LazyItemScope
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    val cast = items[idx] as CastMember
                    comp.startReplaceGroup(-898180574)
                    val modifier = Modifier
                    // The same 84 dp width sizes both the column and the card. With aspectRatio
                    // 0.6666667 the card is 84 / 0.6666667 = 126 dp tall.
                    val width = 84f
                    val columnModifier = modifier.width(width.dp)
                    val alignment = Alignment.CenterHorizontally
                    comp.startReplaceGroup(274946688)
                    // As in kind 1, the cast member is compared with equals and the NavController
                    // by reference.
                    val invalid = comp.changedInstance(onItemClick) or comp.changed(cast)
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        cached = PersonOpenAction(onItemClick, cast, 1)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.endReplaceGroup()
                    val name = cast.name
                    val textColor = ColorPalette.textPrimary.color
                    val textSize = 11.sp
                    // role may be null; the branch below uses that to decide whether to draw the
                    // second, muted 10 sp line.
                    val character = cast.role
                    // A column of the poster card, the name and, when known, the character; with
                    // no character the name is the only text under the card.
                    (@Composable { Column(columnModifier, horizontalAlignment = alignment) { scalableCard(onClick, modifier.width(width.dp).aspectRatio(0.6666667f)) { posterImage(imageUrl(cast.profilePath, "w185"), cast.name, Modifier.fillMaxSize()) }; verticalGap(4.dp); Text(name, color = textColor, fontSize = textSize, overflow = TextOverflow.Ellipsis, maxLines = 1); if (character != null) Text(character, color = ColorPalette.muted.color, fontSize = 10.sp, overflow = TextOverflow.Ellipsis, maxLines = 1) } } as (Composer, Int) -> Unit)(comp, 0)
                    comp.endReplaceGroup()
                }
            }
            6 -> {
                val scope = receiver as LazyItemScope
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    // Kind 6 expects ItemInfo items and hands each to ReleaseCard with its
                    // remembered action.
                    val info = items[idx] as ItemInfo
                    comp.startReplaceGroup(1809746954)
                    comp.startReplaceGroup(-911451957)
                    // The item is checked before the NavController here, the reverse of most
                    // branches. The order only has to stay the same from one composition to the
                    // next, since each check reads the next slot.
                    val infoChanged = comp.changed(info)
                    val invalid = infoChanged or comp.changedInstance(onItemClick)
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        // The number 7 selects what CallbackAction does; the item comes first and
                        // the NavController last in this call.
                        cached = CallbackAction(info, 7, onItemClick)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.endReplaceGroup()
                    (@Composable { ReleaseCard(info, onClick) } as (Composer, Int) -> Unit)(comp, 0)
                    comp.endReplaceGroup()
                }
            }
            // Kind 7 shows the same Title data as kind 0 in a grid, but passes 0.dp as the poster
            // width and no fill-width modifier.
            7 -> {
                val scope = receiver as LazyGridItemScope
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    val title = items[idx] as Title
                    comp.startReplaceGroup(-1856078434)
                    val name = title.name
                    comp.startReplaceGroup(-1168250853)
                    val invalid = comp.changedInstance(onItemClick) or comp.changedInstance(title)
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        cached = TitleNavigator(onItemClick, title)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.endReplaceGroup()
                    (@Composable { movieHeader(name, imageUrl(title.posterPath, "w185"), onClick, 0.dp, rating = title.vote, year = title.year) } as (Composer, Int) -> Unit)(comp, 0)
                    comp.endReplaceGroup()
                }
            }
            8 -> {
                val scope = receiver as LazyGridItemScope
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    // Kind 8 expects SavedItem entries and draws them with the same movieHeader
                    // card, filling its text slots from the saved episode data.
                    val saved = items[idx] as SavedItem
                    comp.startReplaceGroup(1134397418)
                    val stamp = saved.stamp
                    // A stamp of zero or less gives no date. Otherwise the epoch milliseconds are
                    // read in the device's default zone, so the same stamp near midnight can show
                    // different dates on devices set to different zones.
                    val date = if (stamp > 0L) Instant.ofEpochMilli(stamp).atZone(ZoneId.systemDefault()).toLocalDate()
                            .format(ShortDateFormat) else null
                    comp.startReplaceGroup(36601843)
                    // saved is compared with equals, so a reloaded but equal SavedItem keeps the
                    // cached action.
                    val invalid = comp.changedInstance(onItemClick) or comp.changed(saved)
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        // OpenTitleAction gets the NavController, the saved item and 1; the action
                        // is built once per change and reused while neither input changes.
                        cached = OpenTitleAction(onItemClick, saved, 1)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.endReplaceGroup()
                    // season is nullable, and that null check alone chooses between the episode
                    // label and episodeTitle.
                    val season = saved.season
                    // With season 2 and episode 5 this gives "S2 E5". Without a season,
                    // episodeTitle is used instead. The value goes in the year slot that kind 7
                    // fills with title.year; the date goes in the slot after it.
                    val year = if (season != null)
                        "S" + season + " E" + saved.episode
                    else saved.episodeTitle
                    (@Composable { movieHeader(saved.title, imageUrl(saved.posterPath, "w185"), onClick, 0.dp, year = year, genre = date) } as (Composer, Int) -> Unit)(comp, 0)
                    comp.endReplaceGroup()
                }
            }
            9 -> {
                val scope = receiver as LazyItemScope
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    // Kind 9 takes raw JsonObject items and builds a PersonCard from three of
                    // their fields.
                    val json = items[idx] as JsonObject
                    comp.startReplaceGroup(1090661510)
                    val idInt = json.optInt("id")
                    // A missing or unreadable id becomes 0, so such entries still render; the card
                    // then carries id 0.
                    val id = idInt ?: 0
                    // A missing name becomes an empty string, while profilePath is passed on as
                    // optString returns it, null included.
                    val name = json.optString("name") ?: ""
                    // The fourth PersonCard argument is always null in this branch.
                    val card = PersonCard(id, name, json.optString("profilePath"), null)
                    comp.startReplaceGroup(-241909245)
                    // The JsonObject is compared by reference, so parsing the same data again into
                    // a new object rebuilds the action.
                    val invalid = comp.changedInstance(onItemClick) or comp.changedInstance(json)
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        // CallbackAction gets the original JsonObject, not the PersonCard built
                        // above, so the click works from the raw fields.
                        cached = CallbackAction(onItemClick, 9, json)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.endReplaceGroup()
                    (@Composable { app.home.PersonCard(card, onClick) } as (Composer, Int) -> Unit)(comp, 0)
                    // The outer group closes after app.home.PersonCard, the composable called by
                    // its full name so it is not confused with the PersonCard data class imported
                    // from app.party.
                    comp.endReplaceGroup()
                }
            }
            else -> {
                // The else branch needs a LazyItemScope receiver and EpisodeAlert items; any other
                // kind value lands here.
                val scope = receiver as LazyItemScope
                val idx = (index as Number).toInt()
                val comp = composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.changed(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.changed(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    // EpisodeAlert supplies show, posterPath, aired, date, season and episode for
                    // the card drawn below.
                    val alert = items[idx] as EpisodeAlert
                    comp.startReplaceGroup(-927706698)
                    comp.startReplaceGroup(-445567647)
                    // Reference comparison is used for both the alert and the NavController, so
                    // only new object instances rebuild the action.
                    val alertChanged = comp.changedInstance(alert)
                    val invalid = alertChanged or comp.changedInstance(onItemClick)
                    var cached = comp.rememberedValue()
                    if (invalid || cached === Composer.Empty) {
                        // The number 8 picks what CallbackAction does, with the alert first and
                        // the NavController last, as in kind 6.
                        cached = CallbackAction(alert, 8, onItemClick)
                        comp.updateRememberedValue(cached)
                    }
                    val onClick = cached as () -> Unit
                    // In the card, an aired alert reads "New · " plus the short date, otherwise
                    // "Airs " plus the date. Season 3, episode 10 goes in the genre slot as "S3
                    // E10".
                    comp.endReplaceGroup()
                    (@Composable { movieHeader(alert.show, imageUrl(alert.posterPath, "w185"), onClick, posterWidth, year = (if (alert.aired) "New · " else "Airs ") + alert.date.format(ShortDateFormat), genre = "S${alert.season} E${alert.episode}") } as (Composer, Int) -> Unit)(comp, 0)
                    // This closes the else branch's outer group, which keeps starts and ends
                    // paired on every path through invoke.
                    comp.endReplaceGroup()
                }
            }
        }
    }
}
