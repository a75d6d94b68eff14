package app.player2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.widgets.ListItemComposable

// Fixed list items and button labels, chosen by index.
class ItemRenderer3(private val index: Int) {
    /**
     * Each index picks one fixed item. Any index outside 0–21 falls to else, which renders the
     * same muted "Cancel" as index 3.
     */
    val content: @Composable Any.() -> Unit = {
        when (index) {
            0 -> Text("Files are checked against this phone's decoders. MKV files play in the app, subtitles download with them.",
                Modifier.padding(horizontal = screenPadding, vertical = 12.dp), ColorsHelper.mutedText, 11.sp)
            1 -> Text("Download for VLC", color = ColorPalette.white)
            2 -> Text("Pick another", color = ColorsHelper.mutedText)
            3 -> Text("Cancel", color = ColorsHelper.mutedText)
            4 -> Text("Redeem", color = ColorPalette.paleYellow, fontWeight = FontWeight.z)
            5 -> ListItemComposable.SectionHeader("Downloaded")
            6 -> ListItemComposable.SectionHeader("In the file")
            7 -> Text("Create", color = ColorPalette.white)
            // The arguments after the text are positional: modifier, color, then font size, in
            // Text's parameter order.
            8 -> Text("Chat", Modifier.padding(top = 20.dp, bottom = 6.dp), ColorPalette.white,
                15.sp, fontWeight = FontWeight.z)
            9 -> Text("No messages yet. Say hi.", color = ColorsHelper.mutedText, fontSize = 13.sp)
            // This is the same wording as index 9 without the prompt, with a 10dp top gap where
            // index 9 has none.
            10 -> Text("No messages yet.",
                Modifier.padding(top = 10.dp), ColorsHelper.mutedText, 13.sp)
            11 -> ListItemComposable.SectionHeader("Size")
            12 -> ListItemComposable.SectionHeader("Playback speed")
            13 -> ListItemComposable.SectionHeader("Volume boost")
            14 -> ListItemComposable.SectionHeader("Sleep timer")
            15 -> ListItemComposable.SectionHeader("Report a problem")
            // This draws nothing. It is a fixed 24dp by 1dp gap.
            16 -> Spacer(Modifier.height(24.dp).width(1.dp))
            17 -> Text("Control a TV running the TidePlay app: play, pause, skip, volume " +
                    "and chat, and send it something to watch.",
                color = ColorsHelper.bodyText, fontSize = 14.sp,
                lineHeight = 20.sp)
            18 -> Text("Messages in the room show up here.", color = ColorsHelper.mutedText, fontSize = 13.sp)
            19 -> Text("My List", Modifier.padding(top = 14.dp), ColorPalette.white,
                18.sp, fontWeight = FontWeight.A)
            20 -> Text("Tap + My List on anything and it shows up here, on every device " +
                    "with your Tide Sync.",
                Modifier.padding(vertical = 16.dp), color = ColorsHelper.mutedText, fontSize = 14.sp)
            21 -> Text("Unlink", color = ColorsHelper.dangerText)
            else -> Text("Cancel", color = ColorsHelper.mutedText)
        }
    }

    companion object {
        /**
         * Each constant fixes the index that content switches on. Renumbering the when branches
         * changes what these constants render.
         */
        val FilesCheckNoteRow = ItemRenderer3(0)

        val VlcButton = ItemRenderer3(1)

        val PickAnotherButton = ItemRenderer3(2)

        val CancelButton = ItemRenderer3(3)

        val RedeemButton = ItemRenderer3(4)

        val DownloadedRow = ItemRenderer3(5)

        val InFileRow = ItemRenderer3(6)

        val CreateButton = ItemRenderer3(7)

        val ChatRow = ItemRenderer3(8)

        val NoMessagesRow = ItemRenderer3(9)

        val NoMessagesYetRow = ItemRenderer3(10)

        val SizeRow = ItemRenderer3(11)

        val PlaybackSpeedRow = ItemRenderer3(12)

        val VolumeBoostRow = ItemRenderer3(13)

        val SleepTimerRow = ItemRenderer3(14)

        val ReportProblemRow = ItemRenderer3(15)

        val DividerRow = ItemRenderer3(16)

        val TvControlNoteRow = ItemRenderer3(17)

        val RoomMessagesNoteRow = ItemRenderer3(18)

        val MyListRow = ItemRenderer3(19)

        val MyListHintRow = ItemRenderer3(20)

        val UnlinkButton = ItemRenderer3(21)

        /**
         * Index 22 has no branch of its own, so it renders through else and looks identical to
         * CancelButton.
         */
        val DefaultCancelButton = ItemRenderer3(22)
    }
}
