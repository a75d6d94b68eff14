package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.home.labeledButton
import app.player3.StreamPlayer
import app.ui.speedOptionItem
import app.ui.rows.OptionRow

/** The playback speeds the player offers. */
val PLAYBACK_SPEEDS = listOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

/** The volume boost choices (LoudnessEnhancer gain; 0 is off). */
val VOLUME_BOOSTS = listOf(0 to "Off", 50 to "+50%", 100 to "+100%")

/** The sleep timer choices, in minutes. */
val SLEEP_MINUTES = listOf(15, 30, 45, 60, 90)

/**
 * The More menu's speed, volume boost and sleep timer sections, each under its header row: as
 * phone rows, or as TV buttons when [buttons]. [speed] holds the chosen speed, [boost] the gain,
 * [sleepDeadline] the timer's end and [sleepAtEnd] the "End of episode/movie" choice.
 */
fun LazyListScope.playerSettingRows(
    player: StreamPlayer,
    mediaType: String,
    speed: MutableState<Float>,
    boost: State<Int>,
    sleepDeadline: State<Long?>,
    sleepAtEnd: MutableState<Boolean>,
    buttons: Boolean,
) {
    item { FilterStyles.filterSortYear.invoke(currentComposer, 0) }
    items(PLAYBACK_SPEEDS.size) { index ->
        val rate = PLAYBACK_SPEEDS[index]
        if (buttons) labeledButton("${rate}x", SliderResetAction(player, rate, speed) as () -> Unit, selected = speed.value == rate) else speedOptionItem(PLAYBACK_SPEEDS, player, speed)(this, index)
    }
    item { FilterStyles.filterSortService.invoke(currentComposer, 0) }
    items(VOLUME_BOOSTS.size) { index -> TimerChoiceContent(if (buttons) 4 else 1, VOLUME_BOOSTS, player, boost)(this, index) }
    item { FilterStyles.filterSortGenre.invoke(currentComposer, 0) }
    item {
        val off = PlayerCommandAction(player, if (buttons) 17 else 2) as () -> Unit
        val selected = sleepDeadline.value == null && !sleepAtEnd.value
        if (buttons) labeledButton("Off", off, selected = selected) else OptionRow("Off", selected = selected, onClick = off)
    }
    items(SLEEP_MINUTES.size) { index -> TimerChoiceContent(if (buttons) 5 else 0, SLEEP_MINUTES, player, sleepDeadline)(this, index) }
    item(content = EndOfMediaItem(mediaType, player, sleepAtEnd, if (buttons) 1 else 0) as @Composable LazyItemScope.() -> Unit)
}
