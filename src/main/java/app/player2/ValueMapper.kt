package app.player2

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding
import app.ledger.SavedItem
import app.party.CastReceiver
import app.party.PartyMessage
import app.party.SubtitleTrack
import app.player3.Languages
import app.player3.QualityOption
import coil.compose.AsyncImagePainter

/** Single-argument lambdas (keys, spans, sort keys, draw and navigation blocks) selected by [kind]. */
class ValueMapper(@JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val unit = Unit
        return when (kind) {
            // Keys and labels are read straight from the value with no null or empty handling; a
            // cast to the wrong type throws.
            0 -> (value as QualityOption).label
            1 -> (value as CastReceiver).code
            // The "rc:" prefix makes this string differ from the bare record id.
            2 -> "rc:" + (value as PartyMessage).id
            3 -> {
                value as LazyGridItemSpanScope
                GridItemSpan(value.maxLineSpan)
            }
            4 -> {
                value as LazyGridItemSpanScope
                GridItemSpan(value.maxLineSpan)
            }
            5 -> {
                value as LazyGridItemSpanScope
                GridItemSpan(value.maxLineSpan)
            }
            6 -> {
                value as LazyGridItemSpanScope
                GridItemSpan(value.maxLineSpan)
            }
            // The "w:" prefix makes this string differ from the plain key that kinds 8, 12, 17 and
            // 19 return for the same item.
            7 -> "w:" + (value as SavedItem).key()
            8 -> (value as SavedItem).key()
            9 -> {
                value as LazyGridItemSpanScope
                GridItemSpan(value.maxLineSpan)
            }
            10 -> {
                value as LazyGridItemSpanScope
                GridItemSpan(value.maxLineSpan)
            }
            11 -> (value as SavedItem).key()
            12 -> (value as SavedItem).key()
            13 -> (value as SavedItem).key()
            14 -> {
                val message = value as PartyMessage
                "${message.name}:${message.body}:${message.id}:${message.kind}"
            }
            15 -> {
                // Backdrop: diagonal linear gradient plus a radial glow near the top left.
                val scope = value as DrawScope
                val stops = arrayOf(
                    Pair(0.0f, ColorPalette.surface.color),
                    Pair(0.56f, ColorPalette.gray.color),
                    Pair(1.0f, ColorPalette.gray.color),
                )
                // The gradient end point is 0.45 of the width and all of the height of
                // scope.size. Stops are at 0, 0.56 and 1.
                val start = Offset(0.0f, 0.0f)
                val end = Offset(scope.size.width * 0.45f, scope.size.height)
                val colors = ArrayList<Color>(3)
                for (i in 0 until 3) {
                    val color = stops[i].second
                    colors.add(color)
                }
                val offsets = ArrayList<Float>(3)
                for (i in 0 until 3) {
                    offsets.add(stops[i].first)
                }
                scope.drawRect(Brush.linearGradient(*offsets.zip(colors).toTypedArray(), start = start, end = end))
                val glowColors = listOf(ColorPalette.shadowA.color, Color.Transparent)
                // The glow centre is at 0.12 and 0.28 of the same two values, with radius 0.9 of
                // the first. It fades to transparent and is drawn after the gradient, so it sits on
                // top.
                val glowCenter = Offset(scope.size.width * 0.12f, scope.size.height * 0.28f)
                val glowRadius = scope.size.width * 0.9f
                scope.drawRect(Brush.radialGradient(glowColors, glowCenter, glowRadius))
                unit
            }
            16 -> {
                // The value is only cast; this kind, 20 and 21 ignore it and return Unit.
                value as Int
                edgePadding
                unit
            }
            17 -> (value as SavedItem).key()
            18 -> (value as SavedItem).key()
            19 -> (value as SavedItem).key()
            20 -> {
                value as Offset
                unit
            }
            21 -> {
                value as Placeable.PlacementScope
                unit
            }
            22 -> value as AsyncImagePainter.State
            // Tracks whose language converts to "eng" get 0 and sort before all others, which get
            // 1.
            23 -> if (Languages.toIso3Language((value as SubtitleTrack).language) == "eng") 0 else 1
            24 -> (value as SubtitleTrack).label
            // Tracks made for the video get 0 so an ascending sort puts them first.
            25 -> if ((value as SubtitleTrack).matchesVideo) 0 else 1
            26 -> value as String
            // Integer division, e.g. 7 gives 2 and 2 gives 0.
            27 -> (value as Int) / 3
            28 -> {
                val builder = value as NavOptionsBuilder
                // This kind and the else branch pop up to the same route; they differ only in
                // the popUpTo block (NavActionHandler 19 versus 20, both inclusive).
                builder.popUpTo("play/{type}/{id}?s={s}&e={e}&t={t}", NavActionHandler(19) as PopUpToBuilder.() -> Unit)
                unit
            }
            else -> {
                val builder = value as NavOptionsBuilder
                builder.popUpTo("play/{type}/{id}?s={s}&e={e}&t={t}", NavActionHandler(20) as PopUpToBuilder.() -> Unit)
                unit
            }
        }
    }
}
