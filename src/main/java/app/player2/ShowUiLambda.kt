/*
 * Renders one of several small Compose UI pieces chosen by the integer kind, casting payload to
 * the type that kind expects. Each instance can be called as a (Composer, Int) function. invoke
 * either skips the group or runs the private content lambda on the same composer, and content
 * switches on kind to pick a layout. Kinds 0 through 8 each expect one payload type, and any other
 * kind renders a quote search hit. A payload of the wrong type makes the branch's cast throw a
 * ClassCastException during composition.
 */
package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.download.FileOption
import app.download.FormatParser
import app.home.Airing
import app.home.ColorPalette
import app.home.color
import app.home.EpisodeAlert
import app.home.ShortDateFormat
import app.home.posterImage
import app.image.imageUrl
import app.party.CastMember
import app.party.Episode
import app.party.PersonCard
import app.party.QuoteHit
import app.party.Season
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/**
 * kind selects the branch in content and payload carries that branch's data. Both are fixed at
 * construction, so an instance always draws the same kind of UI.
 */
class ShowUiLambda(
    val kind: Int,
    val payload: Any?
) : Function2<Composer?, Int?, Unit?> {

    /**
     * Builds a kind-2 instance whose payload is the given boolean reference. The branch reads and
     * writes that reference each time it composes.
     */
    constructor(iconsGateway: Ref.BooleanRef, content: ComposableLambda) : this(2, iconsGateway)

    /**
     * Defined once per instance and run by invoke. Every branch ends in Unit so the when has a
     * single result type.
     */
    private val content: @Composable () -> Unit = {
        when (kind) {
            // Explains why a file can't play in the app, using the problem text from FormatParser.
            // It shows a store link only when the external player's package is not found on the
            // device.
            0 -> {
                val file = payload as FileOption
                val ctx = LocalContext.current
                Column {
                    Text(FormatParser.parseLink(file).problem ?: "", color = ColorPalette.textPrimary.color)
                    Spacer(Modifier.height(10.dp))
                    Text(
                        "VLC plays it. Download it, then open it from Downloads and it goes straight to VLC.",
                        color = ColorPalette.textPrimary.color
                    )
                    // getPackageInfo throws when the package is absent, and runCatching turns that
                    // into false, so any lookup failure is treated as not installed.
                    val installed = runCatching {
                        ctx.packageManager.getPackageInfo("org.videolan.vlc", 0); true
                    }.getOrDefault(false)
                    // remember keyed on ctx keeps the same click handler across recompositions and
                    // builds a new one only when the context changes.
                    if (!installed) Text(
                        "Get VLC (free)",
                        Modifier
                            .padding(top = 10.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .clickable(onClick = remember(ctx) { { ExternalPlayerLauncher.openVlcMarket(ctx) } })
                            .padding(vertical = 4.dp),
                        color = ColorPalette.link.color,
                        fontWeight = FontWeight.Bold
                    )
                }
                Unit
            }
            // A one-line season summary. For example, a season named "Season 2" with 10 episodes
            // reads "Season 2  ·  10 episodes".
            1 -> {
                val s = payload as Season
                Text("${s.name}  ·  ${s.episodeCount} episodes")
                Unit
            }
            // The menu icon is skipped only while the reference holds true, and the flag is
            // cleared right after. If it starts true, the first composition draws no icon. Every
            // later composition sees false and draws it.
            2 -> {
                val iconsGateway = payload as Ref.BooleanRef
                if (!iconsGateway.element) (MenuIcons.menuIcon as @Composable () -> Unit)()
                iconsGateway.element = false
                Unit
            }
            3 -> {
                // Only the third element of the Triple is used, and it must be a String or the
                // cast throws.
                val (_, _, v) = payload as Triple<*, *, *>
                Text(v as String)
                Unit
            }
            4 -> {
                val e = payload as Episode
                posterImage(imageUrl(e.stillPath, "w300"), e.name, Modifier.fillMaxSize())
                Unit
            }
            5 -> {
                // A poster tile for an airing episode. It uses the title's poster, or its backdrop
                // when the poster path is null.
                val a = payload as Airing
                Box(Modifier.fillMaxSize()) {
                    posterImage(
                        imageUrl(a.detail.title.posterPath ?: a.detail.title.backdropPath, "w300"),
                        a.detail.title.name,
                        Modifier.fillMaxSize())
                    // Drawn over the image and under the text, this gradient is clear down to 45%
                    // of the height and darkens toward the bottom, so the white episode label
                    // stays readable.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(Brush.verticalGradient(0.45f to Color.Transparent, 1f to Color(0xCC000000)))
                    )
                    Text(
                        "S${a.air.season} E${a.air.episode}",
                        Modifier.align(Alignment.BottomStart).padding(8.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The badge sits in the top-left corner and appears only when the airing is
                    // marked mine.
                    if (a.mine) Text(
                        "Your show",
                        Modifier
                            .align(Alignment.TopStart)
                            .padding(6.dp)
                            .background(ColorPalette.accent.color, CircleShape)
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Unit
            }
            6 -> {
                val c = payload as CastMember
                Box(Modifier.fillMaxSize().background(ColorPalette.surface.color, RectangleShape), Alignment.Center) {
                    // Without a profile path the cell shows the first character of the name on the
                    // surface color instead of an image.
                    if (c.profilePath != null)
                        posterImage(imageUrl(c.profilePath, "w185"), c.name, Modifier.fillMaxSize())
                    else Text(c.name.take(1), color = ColorPalette.textSecondary.color, fontSize = 22.sp)
                }
                Unit
            }
            7 -> {
                // A row for an episode alert: a 2:3 poster box 50 dp wide, then the show and
                // episode lines, then the date on the right.
                val e = payload as EpisodeAlert
                Row(Modifier.fillMaxSize().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.width(50.dp).aspectRatio(2f / 3f).background(ColorPalette.surface.color, RectangleShape)) {
                        // The box keeps its size and background even when there is no poster path,
                        // so rows stay aligned.
                        if (e.posterPath != null) posterImage(imageUrl(e.posterPath, "w154"), e.show, Modifier.fillMaxSize())
                    }
                    Spacer(Modifier.width(14.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            e.show,
                            color = ColorPalette.textPrimary.color,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // listOfNotNull drops a null episode name. Season 1, episode 4 named
                        // "Pilot" gives "S1 E4 · Pilot", and with no name it gives just "S1 E4".
                        Text(
                            listOfNotNull("S${e.season} E${e.episode}", e.name).joinToString(" · "),
                            color = ColorPalette.textSecondary.color,
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // Aired episodes show "New · " with the date in the accent color. Upcoming
                    // ones show "Airs " with the date in the secondary color.
                    Text(
                        (if (e.aired) "New · " else "Airs ") + e.date.format(ShortDateFormat),
                        color = if (e.aired) ColorPalette.accent.color else ColorPalette.textSecondary.color,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Unit
            }
            8 -> {
                val p = payload as PersonCard
                // Same fallback as the cast cell: the image when a profile path exists, otherwise
                // the name's first character.
                Box(Modifier.fillMaxSize().background(ColorPalette.surface.color, RectangleShape), Alignment.Center) {
                    if (p.profilePath != null) posterImage(imageUrl(p.profilePath, "w185"), p.name, Modifier.fillMaxSize())
                    else Text(p.name.take(1), color = ColorPalette.textSecondary.color, fontSize = 22.sp)
                }
                Unit
            }
            else -> {
                // Any kind not matched above is treated as a quote hit, so kinds 9 and up all cast
                // payload to QuoteHit.
                val h = payload as QuoteHit
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                    // The label joins the name, an optional year, the season and episode (for tv
                    // only, when season is above 0) and the start time as minutes:seconds. For
                    // example, "Name", year 1999, tv, S2 E3, startSec 125 gives "Name (1999) · S2
                    // E3 · 2:05".
                    val label = buildString {
                        append(h.name)
                        h.year?.let { append(" ($it)") }
                        if (h.mediaType == "tv" && h.season > 0) append(" · S${h.season} E${h.episode}")
                        append(" · ").append("%d:%02d".format(h.startSec / 60, h.startSec % 60))
                    }
                    Text(
                        label,
                        color = ColorPalette.textSecondary.color,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        "“${h.text}”",
                        color = ColorPalette.textPrimary.color,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                Unit
            }
        }
    }

    override fun invoke(composer: Composer?, changed: Int?) {
        // The low two bits of changed equal 2 when the caller reports nothing changed. If the
        // composer also says it is skipping, the whole group is skipped and content does not run.
        // Both arguments are asserted non-null here.
        if ((changed!! and 3) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A composable lambda compiles to a (Composer, Int) function, so it runs on the given composer.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer?, Int?) -> Unit?).invoke(composer, changed)
        }
    }
}
