/*
 * Renders the fixed text rows of the home screen's lazy list. Each instance carries an index, and
 * Content turns that index into a section header, a title line or a styled hint. The companion
 * constants provide one shared instance for each index from 0 to 13. The list calls invoke, which
 * forwards to Content.
 */
package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Implementing Function3 over LazyItemScope, Composer and Int gives an instance the shape of a
 * composable item lambda with a LazyItemScope receiver, so one object can stand in for a lambda
 * wherever item content is expected.
 */
class HomeItemContent(val index: Int) : Function3<LazyItemScope, Composer, Int, Unit> {

    // The composable lambdas that wrap these instances (NavComposables and the others) call this.
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) =
        (@Composable { Content(scope) } as (Composer, Int) -> Unit)(composer, 0)

    @Composable
    fun Content(scope: LazyItemScope) {
        // Indexes 0, 3 and 10 open the calendar, notification and monthly watching sections with a
        // title and a subtitle; the other matched indexes are single title lines or hints inside
        // those sections.
        when (index) {
            0 -> SectionHeader(
                "Calendar",
                "New episodes this week. Shows on your list come first."
            )
            // Rows 1 and 2 share one style, indented only at the start; they are the in-progress
            // and empty states of the calendar section.
            1 -> Text(
                "Building this week's schedule",
                modifier = Modifier.padding(start = edgePadding),
                color = Color(ColorPalette.muted.toULong()),
                fontSize = 13.sp
            )
            2 -> Text(
                "Nothing scheduled this week.",
                modifier = Modifier.padding(start = edgePadding),
                color = Color(ColorPalette.muted.toULong()),
                fontSize = 13.sp
            )
            3 -> SectionHeader(
                "Notifications",
                "New episodes from shows you follow, and the people you follow"
            )
            4 -> sectionTitle("New episodes")
            5 -> sectionTitle("Follow a show with Remind Me on its page, and new episodes show up here.")
            6 -> sectionTitle("Checking release dates")
            7 -> sectionTitle("Nothing new or scheduled for the shows you follow.")
            8 -> sectionTitle("People you follow")
            9 -> sectionTitle("Open an actor or director and follow them on the website to see them here.")
            10 -> SectionHeader(
                "Nimbus Wrapped",
                "Your month in watching, from every device on your Cloudlink"
            )
            11 -> sectionTitle("Your top titles")
            // Index 13, and any index not matched above, falls to the else branch, which pads both
            // sides and uses the larger smoke-colored text for the My List hint.
            12 -> sectionTitle("My List")
            else -> Text(
                "Titles you add to My List show up here.",
                modifier = Modifier.padding(horizontal = edgePadding),
                color = Color(ColorPalette.smoke.toULong()),
                fontSize = 14.sp
            )
        }
    }

    /**
     * Each constant's index must match its branch in Content, so renumbering either side changes
     * which text a constant shows.
     */
    public companion object {
        @JvmField public val CALENDAR_HEADER: HomeItemContent = HomeItemContent(0)
        @JvmField public val BUILDING_SCHEDULE: HomeItemContent = HomeItemContent(1)
        @JvmField public val NOTHING_SCHEDULED: HomeItemContent = HomeItemContent(2)
        @JvmField public val NOTIFICATIONS_HEADER: HomeItemContent = HomeItemContent(3)
        @JvmField public val NEW_EPISODES_HEADER: HomeItemContent = HomeItemContent(4)
        @JvmField public val FOLLOW_SHOW_HINT: HomeItemContent = HomeItemContent(5)
        @JvmField public val CHECKING_RELEASE_DATES: HomeItemContent = HomeItemContent(6)
        @JvmField public val NOTHING_NEW_HINT: HomeItemContent = HomeItemContent(7)
        @JvmField public val PEOPLE_HEADER: HomeItemContent = HomeItemContent(8)
        @JvmField public val FOLLOW_ACTOR_HINT: HomeItemContent = HomeItemContent(9)
        @JvmField public val WRAPPED_HEADER: HomeItemContent = HomeItemContent(10)
        @JvmField public val TOP_TITLES_HEADER: HomeItemContent = HomeItemContent(11)
        @JvmField public val MY_LIST_HEADER: HomeItemContent = HomeItemContent(12)
        @JvmField public val MY_LIST_HINT: HomeItemContent = HomeItemContent(13)
    }
}
