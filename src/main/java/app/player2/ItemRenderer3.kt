/*
 * Draws one fixed UI element per index, either a text, a section title or a spacer, with colors
 * from ColorPalette. Each companion field holds a shared instance for one index. The two invoke
 * overloads let the object stand in for a composable lambda with or without a receiver, and both
 * pass their composer and changed flags on to content.
 */
package app.player2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding
import app.home.sectionTitle

// Fixed list items and button labels, chosen by index.
class ItemRenderer3(private val index: Int) : (Composer, Int) -> Unit, (Any?, Composer, Int) -> Unit {
    /**
     * The receiver is never read, so any scope or Unit works here. Indices 0 to 21 each have a
     * branch, and any other index falls to the muted Cancel in else.
     */
    val content: @Composable Any.() -> Unit = {
        when (index) {
            // The positional arguments are modifier, color and fontSize, in that order. At 11 sp
            // this note is the smallest text here.
            0 -> Text("Files are checked against this phone's decoders. MKV files play in the app, subtitles download with them.",
                Modifier.padding(horizontal = edgePadding, vertical = 12.dp), ColorPalette.muted.color, 11.sp)
            // Only the VLC and Create buttons use white text; the other buttons are muted, pale
            // yellow or accent.
            1 -> Text("Download for VLC", color = ColorPalette.white.color)
            2 -> Text("Pick another", color = ColorPalette.muted.color)
            3 -> Text("Cancel", color = ColorPalette.muted.color)
            4 -> Text("Redeem", color = ColorPalette.paleYellow.color, fontWeight = FontWeight.SemiBold)
            5 -> sectionTitle("Downloaded")
            6 -> sectionTitle("In the file")
            7 -> Text("Create", color = ColorPalette.white.color)
            8 -> Text("Chat", Modifier.padding(top = 20.dp, bottom = 6.dp), ColorPalette.white.color,
                15.sp, fontWeight = FontWeight.SemiBold)
            // Indices 9 and 10 both show an empty chat: 9 adds a prompt, and 10 adds top padding
            // instead.
            9 -> Text("No messages yet. Say hi.", color = ColorPalette.muted.color, fontSize = 13.sp)
            10 -> Text("No messages yet.",
                Modifier.padding(top = 10.dp), ColorPalette.muted.color, 13.sp)
            11 -> sectionTitle("Size")
            12 -> sectionTitle("Playback speed")
            13 -> sectionTitle("Volume boost")
            14 -> sectionTitle("Sleep timer")
            15 -> sectionTitle("Report a problem")
            // A blank 1 dp wide and 24 dp tall that gives vertical space and draws nothing.
            16 -> Spacer(Modifier.height(24.dp).width(1.dp))
            17 -> Text("Control a TV running the TidePlay app: play, pause, skip, volume " +
                    "and chat, and send it something to watch.",
                color = ColorPalette.textPrimary.color, fontSize = 14.sp,
                lineHeight = 20.sp)
            18 -> Text("Messages in the room show up here.", color = ColorPalette.muted.color, fontSize = 13.sp)
            // At 18 sp and bold, this is the largest text among the items.
            19 -> Text("My List", Modifier.padding(top = 14.dp), ColorPalette.white.color,
                18.sp, fontWeight = FontWeight.Bold)
            20 -> Text("Tap + My List on anything and it shows up here, on every device " +
                    "with your Tide Sync.",
                Modifier.padding(vertical = 16.dp), color = ColorPalette.muted.color, fontSize = 14.sp)
            21 -> Text("Unlink", color = ColorPalette.accent.color)
            else -> Text("Cancel", color = ColorPalette.muted.color)
        }
    }

    // Java holders wrap these items in composable lambdas, with or without a scope receiver; the
    // call draws [content].
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }

    /**
     * Used where no receiver exists; Unit fills the scope slot.
     */
    override fun invoke(composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(Unit, composer, changed)
    }

    companion object {
        @JvmField
        val FilesCheckNoteRow = ItemRenderer3(0)

        @JvmField
        val VlcButton = ItemRenderer3(1)

        @JvmField
        val PickAnotherButton = ItemRenderer3(2)

        /**
         * Draws the same Cancel as DefaultCancelButton, which reaches it through else.
         */
        @JvmField
        val CancelButton = ItemRenderer3(3)

        @JvmField
        val RedeemButton = ItemRenderer3(4)

        @JvmField
        val DownloadedRow = ItemRenderer3(5)

        @JvmField
        val InFileRow = ItemRenderer3(6)

        @JvmField
        val CreateButton = ItemRenderer3(7)

        @JvmField
        val ChatRow = ItemRenderer3(8)

        @JvmField
        val NoMessagesRow = ItemRenderer3(9)

        @JvmField
        val NoMessagesYetRow = ItemRenderer3(10)

        @JvmField
        val SizeRow = ItemRenderer3(11)

        @JvmField
        val PlaybackSpeedRow = ItemRenderer3(12)

        @JvmField
        val VolumeBoostRow = ItemRenderer3(13)

        @JvmField
        val SleepTimerRow = ItemRenderer3(14)

        @JvmField
        val ReportProblemRow = ItemRenderer3(15)

        @JvmField
        val DividerRow = ItemRenderer3(16)

        @JvmField
        val TvControlNoteRow = ItemRenderer3(17)

        @JvmField
        val RoomMessagesNoteRow = ItemRenderer3(18)

        @JvmField
        val MyListRow = ItemRenderer3(19)

        @JvmField
        val MyListHintRow = ItemRenderer3(20)

        @JvmField
        val UnlinkButton = ItemRenderer3(21)

        /**
         * Index 22 has no branch of its own, so this is the else case.
         */
        @JvmField
        val DefaultCancelButton = ItemRenderer3(22)
    }
}
