package app.player2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.home.color
import app.home.TextStyles
import app.home.edgePadding
import app.home.posterBackdrop
import app.party.Title
import app.party.TitleDetail

/**
 * The title page's first list item: the backdrop, the name, a meta line (rating, year, runtime or
 * season count, certification), the genres, the tagline and the overview cut at [overviewLines].
 */
class TitleHeaderContent(
    private val title: Title,
    private val overviewLines: Int,
    private val detail: TitleDetail,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val backdrop = title.backdropPath ?: title.posterPath
        if (backdrop != null) {
            Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f)) {
                posterBackdrop(backdrop, Modifier.fillMaxSize(), 0f)
            }
        }
        Column(Modifier.fillMaxWidth().padding(start = edgePadding, top = 12.dp, end = edgePadding)) {
            Text(
                title.name,
                color = ColorPalette.title.color,
                fontSize = 26.sp,
                style = TextStyles.title,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // Only movies show a runtime (135 minutes reads "2h 15m"); series show their season
            // count instead. Missing parts are left out, so no separator hangs.
            val runtime = detail.runtimeMin?.takeIf { title.mediaType == "movie" && it > 0 }?.let { "${it / 60}h ${it % 60}m" }
            val seasons = detail.seasons.size.takeIf { title.mediaType == "tv" && it > 0 }
                ?.let { if (it == 1) "1 Season" else "$it Seasons" }
            val rating = title.vote?.let { String.format("\u2605 %.1f", it) }
            val meta = listOfNotNull(rating, title.year, runtime, seasons, detail.certification).joinToString("  \u00b7  ")
            if (meta.isNotEmpty()) {
                Text(meta, Modifier.padding(top = 6.dp), color = ColorPalette.textSecondary.color, fontSize = 13.sp)
            }
            if (detail.genres.isNotEmpty()) {
                Text(
                    detail.genres.joinToString(" \u00b7 "),
                    Modifier.padding(top = 4.dp),
                    color = ColorPalette.textSecondary.color,
                    fontSize = 13.sp,
                )
            }
            val tagline = detail.tagline
            if (!tagline.isNullOrBlank()) {
                Text(
                    tagline,
                    Modifier.padding(top = 10.dp),
                    color = ColorPalette.textPrimary.color,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Italic,
                )
            }
            if (title.overview.isNotBlank()) {
                Text(
                    title.overview,
                    Modifier.padding(top = 8.dp),
                    color = ColorPalette.textSecondary.color,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    maxLines = overviewLines,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
