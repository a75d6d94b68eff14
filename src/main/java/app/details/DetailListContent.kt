/*
 * Adds a title's cast to a lazy row that the caller owns, as one item per member. The object is a
 * function on LazyListScope, so it is invoked inside the caller's list builder. Each card shows
 * the member's photo as a circle, the name on up to two lines and the role only when there is one.
 * Cards are sized so that [columns] of them fit in 300dp. Tapping a card runs a PersonOpenAction
 * that is remembered per member.
 */
package app.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.home.ColorPalette
import app.home.color
import app.home.posterImage
import app.image.imageUrl
import app.party.TitleDetail
import app.player2.PersonOpenAction

/**
 * The cast row's items for a title page: each member's photo, name and role; a tap opens the
 * person's page. [columns] is how many cards a row shows at once on a phone.
 */
class DetailListContent(
    private val detail: TitleDetail,
    private val columns: Int,
    private val nav: NavController,
) : (LazyListScope) -> Unit {
    /**
     * Only adds items; scrolling and placement stay with the caller's list. Card width is 300 /
     * columns in integer dp, for example 4 gives 75dp and 3 gives 100dp, so columns must be
     * positive.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        // Items are keyed by member id, so ids must be unique within the cast, as lazy list keys
        // must be, and a card keeps its state when the cast is reordered.
        scope.items(detail.cast, key = { it.id }) { member ->
            Column(
                Modifier.width((300 / columns).dp).clickable(onClick = remember(member) { PersonOpenAction(nav, member, 0) } as () -> Unit),
            ) {
                // The w185 photo is sized to the full card width with aspectRatio(1f), which makes
                // a square that CircleShape clips to a circle.
                posterImage(imageUrl(member.profilePath, "w185"), member.name, Modifier.fillMaxWidth().aspectRatio(1f).clip(CircleShape))
                // The name is centred under the photo and cut with an ellipsis after two lines.
                Text(
                    member.name,
                    Modifier.fillMaxWidth().padding(top = 6.dp),
                    color = ColorPalette.textPrimary.color,
                    fontSize = 13.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                )
                // A member without a role gets no second line, so cards in one row can differ in
                // height.
                member.role?.let {
                    Text(
                        it,
                        Modifier.fillMaxWidth(),
                        color = ColorPalette.textSecondary.color,
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
