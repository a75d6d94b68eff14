package app.player2

import app.home.Airing
import app.home.DiscoverScreens
import app.home.EpisodeAlert
import app.home.MovieComposables
import app.home.Palette
import app.home.ScreenSections
import app.ledger.SavedItem
import app.party.CastMember
import app.party.ItemInfo
import app.party.PersonCard
import app.party.Title
import app.util.ItemHelpers
import java.time.Instant
import java.time.ZoneId
import kotlin.jvm.internal.Lambda

/**
 * Content of a single lazy list or grid item; [kind] selects which item layout is drawn.
 */
class ItemRenderer2(
    @JvmField val items: List<*>,
    @JvmField val onItemClick: T2.E_2,
    @JvmField val kind: Int,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(receiver: Any?, index: Any?, composer: Any?, changed: Any?) {
        // Any kind other than 0 to 9, negative values included, falls to the else branch and is
        // drawn as an EpisodeAlert. Kinds 0, 2, 3, 7 and 8 cast the receiver to x.j_2 and the rest
        // to w.c_2. A mismatched receiver, or an item of another type than its branch expects,
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val scope = receiver as x.j_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                // Bits 2 and 4 (mask 6) are kept as the caller gave them. Only when both are clear
                // is the receiver checked here, adding 4 when comp.h returns true and 2 otherwise.
                // The next line does the same for the index with 32 and 16.
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                // Skip when neither the scope nor the index changed
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    // idx must lie within items; an index outside it throws
                    // IndexOutOfBoundsException before anything is drawn.
                    val title = items[idx] as Title
                    comp.c0(1445185784)
                    val name = title.name
                    // Kinds 0, 2 and 3 draw the same 200-high movieCard at fraction 1.0f. Only the
                    // c0 keys and the TitleNavigator tag differ between them.
                    val modifier = androidx.compose.foundation.layout.c_2.e(a0.n_2.s, 1.0f)
                    val height = 200f
                    comp.c0(-1200303931)
                    val invalid = comp.j(onItemClick) or comp.j(title)
                    // The stored lambda is reused only while both checks return false and the slot
                    // does not hold O.m_2.a. Otherwise a new TitleNavigator is built and stored,
                    // so onClick captures the current onItemClick and title.
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        // The last argument is the only difference from the lambdas in kinds 2, 3
                        // and 7, which pass 1, 2 and 3. Keep each value with its branch.
                        cached = TitleNavigator(onItemClick, title, 0)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    ComponentsKt.movieCard(
                            name,
                            title.posterPath,
                            modifier,
                            height,
                            null,
                            title.vote,
                            false,
                            null,
                            title.year,
                            onClick,
                            comp, 3456, 208)
                    comp.s(false)
                }
            }
            1 -> {
                val scope = receiver as w.c_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    val cast = items[idx] as CastMember
                    comp.c0(384662336)
                    val modifier = a0.n_2.s
                    val columnModifier = androidx.compose.foundation.layout.c_2.o(modifier, 76f)
                    comp.c0(705145821)
                    val invalid = comp.j(onItemClick) or comp.h(cast)
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        cached = CastNavigator(onItemClick, cast, 0)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    val clickableModifier = androidx.compose.foundation.a_2.e(columnModifier, false, null, onClick, 7)
                    val alignment = a0.b_2.F
                    val columnPolicy = v.t_2.a(v.i_2.c, alignment, comp, 48)
                    val columnHash = comp.P_3
                    val columnLocals = comp.o()
                    val columnMaterialized = a0.a_2.d(comp, clickableModifier)
                    val factory = z0.i_2.b
                    // Computed once and checked again before the nested avatar box, so the column
                    // and the box both rely on the same result.
                    val validApplier = comp.a is O.e_2
                    if (!validApplier) {
                        O.d_2.N()
                    }
                    comp.g0()
                    if (comp.O_3) {
                        comp.n(factory)
                    } else {
                        comp.p0()
                    }
                    val setPolicy = z0.i_2.e
                    O.d_2.d0(setPolicy, comp, columnPolicy)
                    val setLocals = z0.i_2.d
                    O.d_2.d0(setLocals, comp, columnLocals)
                    val setHash = z0.i_2.f
                    // The hash is written only when comp.O_3 is true or the stored value differs
                    // from columnHash. The box below repeats this with boxHash.
                    if (comp.O_3 || comp.R() != columnHash) {
                        o.a_2.w(columnHash, comp, columnHash, setHash)
                    }
                    val setModifier = z0.i_2.c
                    O.d_2.d0(setModifier, comp, columnMaterialized)
                    val avatarSize = androidx.compose.foundation.layout.c_2.k(modifier, 70f)
                    val shape = B.f_2.a
                    val avatarModifier = c1.e_2.C(
                            androidx.compose.foundation.a_2.b(c.L_2.i(avatarSize, shape), PlayerColors.surface, h0.N_2.a),
                            1f, PlayerColors.outline, shape)
                    val boxPolicy = v.n_2.e(a0.b_2.s, false)
                    val boxHash = comp.P_3
                    val boxLocals = comp.o()
                    val boxMaterialized = a0.a_2.d(comp, avatarModifier)
                    if (!validApplier) {
                        O.d_2.N()
                    }
                    comp.g0()
                    if (comp.O_3) {
                        comp.n(factory)
                    } else {
                        comp.p0()
                    }
                    O.d_2.d0(setPolicy, comp, boxPolicy)
                    O.d_2.d0(setLocals, comp, boxLocals)
                    if (comp.O_3 || comp.R() != boxHash) {
                        o.a_2.w(boxHash, comp, boxHash, setHash)
                    }
                    O.d_2.d0(setModifier, comp, boxMaterialized)
                    val imageUrl = ItemHelpers.imageUrl(cast.profilePath, "w185")
                    val fillSize = androidx.compose.foundation.layout.c_2.c
                    MovieComposables.posterImage(imageUrl, cast.name, fillSize, comp, 384)
                    comp.s(true)
                    val textColor = Palette.textColor
                    val textSize = s5.d_2.s0(11)
                    val nameModifier = androidx.compose.foundation.layout.a_2.m(modifier, 0f, 4f, 0f, 0f, 13)
                    val textAlign = T0.i_2(3)
                    L.e2_2.b(cast.name, nameModifier, textColor, textSize, null, null, null, 0L, null, textAlign, 0L, 2,
                            false, 2, 0, null, null, comp, 3504, 3120, 120304)
                    comp.s(true)
                    comp.s(false)
                }
            }
            2 -> {
                val scope = receiver as x.j_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    val title = items[idx] as Title
                    comp.c0(-810570259)
                    val name = title.name
                    val modifier = androidx.compose.foundation.layout.c_2.e(a0.n_2.s, 1.0f)
                    val height = 200f
                    comp.c0(1913518384)
                    val invalid = comp.j(onItemClick) or comp.j(title)
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        cached = TitleNavigator(onItemClick, title, 1)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    ComponentsKt.movieCard(
                            name,
                            title.posterPath,
                            modifier,
                            height,
                            null,
                            title.vote,
                            false,
                            null,
                            title.year,
                            onClick,
                            comp, 3456, 208)
                    comp.s(false)
                }
            }
            3 -> {
                val scope = receiver as x.j_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    val title = items[idx] as Title
                    comp.c0(1422082843)
                    val name = title.name
                    val modifier = androidx.compose.foundation.layout.c_2.e(a0.n_2.s, 1.0f)
                    val height = 200f
                    comp.c0(45876802)
                    val invalid = comp.j(onItemClick) or comp.j(title)
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        cached = TitleNavigator(onItemClick, title, 2)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    ComponentsKt.movieCard(
                            name,
                            title.posterPath,
                            modifier,
                            height,
                            null,
                            title.vote,
                            false,
                            null,
                            title.year,
                            onClick,
                            comp, 3456, 208)
                    comp.s(false)
                }
            }
            4 -> {
                val scope = receiver as w.c_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    val airing = items[idx] as Airing
                    comp.c0(-1102984574)
                    comp.c0(657156947)
                    val invalid = comp.j(onItemClick) or comp.j(airing)
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        // CallbackAction takes its arguments in a different order per tag:
                        // (onItemClick, 6, airing) here, (info, 7, onItemClick) in kind 6,
                        // (onItemClick, 9, json) in kind 9 and (alert, 8, onItemClick) in the else
                        // branch. Change order and tag together.
                        cached = CallbackAction(onItemClick, 6, airing)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    DiscoverScreens.ReleaseCard(airing,
                            onClick,
                            comp, 0)
                    comp.s(false)
                }
            }
            5 -> {
                val scope = receiver as w.c_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    val cast = items[idx] as CastMember
                    comp.c0(-898180574)
                    val modifier = a0.n_2.s
                    // The same width is passed for the column and for the card inside it, so
                    // changing it here changes both.
                    val width = 84f
                    val columnModifier = androidx.compose.foundation.layout.c_2.o(modifier, width)
                    val alignment = a0.b_2.F
                    val columnPolicy = v.t_2.a(v.i_2.c, alignment, comp, 48)
                    val columnHash = comp.P_3
                    val columnLocals = comp.o()
                    val columnMaterialized = a0.a_2.d(comp, columnModifier)
                    val factory = z0.i_2.b
                    if (comp.a !is O.e_2) {
                        O.d_2.N()
                    }
                    comp.g0()
                    if (comp.O_3) {
                        comp.n(factory)
                    } else {
                        comp.p0()
                    }
                    O.d_2.d0(z0.i_2.e, comp, columnPolicy)
                    O.d_2.d0(z0.i_2.d, comp, columnLocals)
                    val setHash = z0.i_2.f
                    if (comp.O_3 || comp.R() != columnHash) {
                        o.a_2.w(columnHash, comp, columnHash, setHash)
                    }
                    O.d_2.d0(z0.i_2.c, comp, columnMaterialized)
                    comp.c0(274946688)
                    val invalid = comp.j(onItemClick) or comp.h(cast)
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        cached = CastNavigator(onItemClick, cast, 1)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    MovieComposables.clickableCard(onClick,
                            androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.layout.c_2.o(modifier, width),
                                    0.6666667f), null, null, null, W.b_2.e(272028069, comp, PosterContent(6, cast)), comp,
                            196656, 28)
                    MovieComposables.verticalSpacer(4f, comp, 6)
                    val name = cast.name
                    val textColor = Palette.textColor
                    val textSize = s5.d_2.s0(11)
                    app.ui.compose.Z_2.b(name, null, textColor, textSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                            null, comp, 3456, 3120, 120818)
                    comp.c0(274968576)
                    val character = cast.character
                    // When character is null the line is omitted, leaving the name as the only
                    // text under the card.
                    if (character != null) {
                        app.ui.compose.Z_2.b(character, null, Palette.mutedTextColor, s5.d_2.s0(10), null, null, null, 0L, null, null,
                                0L, 2, false, 1, 0, null, null, comp, 3456, 3120, 120818)
                    }
                    P1.m0_2.F(comp, false, true, false)
                }
            }
            6 -> {
                val scope = receiver as w.c_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    val info = items[idx] as ItemInfo
                    comp.c0(1809746954)
                    comp.c0(-911451957)
                    // Here the item is checked before onItemClick, the reverse of most branches;
                    // both results are combined with or, so either change rebuilds the lambda.
                    val infoChanged = comp.h(info)
                    val invalid = infoChanged or comp.j(onItemClick)
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        cached = CallbackAction(info, 7, onItemClick)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    DiscoverScreens.InfoCard(info,
                            onClick,
                            comp, 0)
                    comp.s(false)
                }
            }
            7 -> {
                val scope = receiver as x.j_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    val title = items[idx] as Title
                    comp.c0(-1856078434)
                    val name = title.name
                    comp.c0(-1168250853)
                    val invalid = comp.j(onItemClick) or comp.j(title)
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        cached = TitleNavigator(onItemClick, title, 3)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    MovieComposables.titledList(
                            name,
                            title.posterPath,
                            onClick,
                            0.0f, null, null, null,
                            title.vote,
                            title.year,
                            null, null, comp, 0, 0, 1656)
                    comp.s(false)
                }
            }
            8 -> {
                val scope = receiver as x.j_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    val saved = items[idx] as SavedItem
                    comp.c0(1134397418)
                    val stamp = saved.stamp
                    // Only a positive stamp becomes a date; zero or a negative value leaves date
                    // null. The day follows the device's zone, so stamp 86_400_000 is 1970-01-02
                    // in UTC but 1970-01-01 at UTC-5.
                    val date = if (stamp > 0L) Instant.ofEpochMilli(stamp).atZone(ZoneId.systemDefault()).toLocalDate()
                            .format(ScreenSections.dateFormatter) else null
                    comp.c0(36601843)
                    val invalid = comp.j(onItemClick) or comp.h(saved)
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        cached = TitleMode(onItemClick, saved, 1)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    val season = saved.season
                    // With season 2 and episode 5 this gives "S2 E5". Without a season,
                    // episodeTitle is used instead. The value goes in the argument slot that kind
                    // 7 fills with title.year.
                    val year = if (season != null)
                        "S" + season + " E" + saved.episode
                    else saved.episodeTitle
                    MovieComposables.titledList(
                            saved.title,
                            saved.posterPath,
                            onClick,
                            0.0f, null, null, null, null,
                            year, date,
                            null, comp, 0, 0, 1272)
                    comp.s(false)
                }
            }
            9 -> {
                val scope = receiver as w.c_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    val json = items[idx] as Z4.x_2
                    comp.c0(1090661510)
                    val idInt = ItemHelpers.intOrNull(json, "id")
                    // A null from intOrNull gives id 0, and a null name gives an empty string. A
                    // partial record therefore still becomes a PersonCard, with profilePath passed
                    // on as returned.
                    val id = idInt ?: 0
                    val name = ItemHelpers.string(json, "name") ?: ""
                    val card = PersonCard(id, name, ItemHelpers.string(json, "profilePath"), null)
                    comp.c0(-241909245)
                    val invalid = comp.j(onItemClick) or comp.j(json)
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        cached = CallbackAction(onItemClick, 9, json)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    ScreenSections.PersonTile(card,
                            onClick,
                            comp, 0)
                    comp.s(false)
                }
            }
            else -> {
                val scope = receiver as w.c_2
                val idx = (index as Number).toInt()
                val comp = composer as O.q_2
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) dirty = (if (comp.h(scope)) 4 else 2) or flags
                if ((flags and 0x30) == 0) dirty = dirty or (if (comp.f(idx)) 32 else 16)
                if ((dirty and 0x93) == 146 && comp.H()) {
                    comp.W()
                } else {
                    val alert = items[idx] as EpisodeAlert
                    comp.c0(-927706698)
                    comp.c0(-445567647)
                    val alertChanged = comp.j(alert)
                    val invalid = alertChanged or comp.j(onItemClick)
                    var cached = comp.R()
                    if (invalid || cached === O.m_2.a) {
                        cached = CallbackAction(alert, 8, onItemClick)
                        comp.m0(cached)
                    }
                    val onClick = cached as () -> Unit
                    comp.s(false)
                    ScreenSections.CenteredColumn(alert,
                            onClick,
                            comp, 0)
                    comp.s(false)
                }
            }
        }
    }
}
