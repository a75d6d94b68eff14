/*
 * Applies remote party commands to a StreamPlayer as they are collected from a flow. Each
 * command's action chooses a branch: "menu" changes subtitle, audio, quality or source choices;
 * "volume" sets the player volume; "play" and "pause" toggle playback; "nudge" seeks relative to
 * the current position. Malformed or unknown commands change nothing. After every command,
 * including unknown ones, PlayerScreen.restartJob is called with the shared UI states passed in at
 * construction.
 */
package app.player3

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.party.RemoteCommand
import app.player.PlayerScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonPrimitive

class PlayerEventCollector(
    private val player: StreamPlayer,
    private val scope: CoroutineScope,
    private val volumeState: MutableState<Boolean>,
    private val positionState: MutableState<Job?>,
    private val selectionState: MutableState<Boolean>,
    private val sourceState: MutableLongState,
    private val errorState: MutableState<String?>
) : FlowCollector<RemoteCommand> {
    override suspend fun emit(value: RemoteCommand) {
        val s: StreamPlayer = player
        // Volume, position, duration and playWhenReady are read and written on the underlying
        // exoPlayer directly; track and source changes go through the StreamPlayer.
        val k = s.exoPlayer
        val str2 = value.action
        val jsonObject = value.arg
        when (str2) {
            "menu" -> {
                if (jsonObject != null) {
                    val v_group_raw = (jsonObject["group"] as? JsonPrimitive)?.content
                    val v_value_raw = (jsonObject["value"] as? JsonPrimitive)?.content

                    if (v_group_raw != null && v_value_raw != null) {
                        // The number after the first ':' is the index, so "s:2" gives 2, while
                        // "off", "auto" or "s:x" give null.
                        val index = v_value_raw.substringAfter(':', "").toIntOrNull()
                        when (v_group_raw) {
                            "subtitles" -> {
                                if (v_value_raw == "off") {
                                    s.selectSubtitle(null, true)
                                } else if (v_value_raw.startsWith("s:")) {
                                    if (index != null) {
                                        // getOrNull ignores indexes past the end of the subtitle
                                        // list.
                                        val track = s.subtitleTracks.value.getOrNull(index)
                                        if (track != null) {
                                            s.selectSubtitle(track, true)
                                        }
                                    }
                                }
                            }
                            "audio" -> {
                                if (v_value_raw.startsWith("a:") && index != null) {
                                    s.selectAudio(index)
                                }
                            }
                            "quality" -> {
                                if (v_value_raw == "auto") {
                                    s.setQualityCap(null)
                                } else {
                                    if (v_value_raw.startsWith("h:") && index != null) {
                                        // The number is passed straight through as the cap, so
                                        // "h:720" gives setQualityCap(720).
                                        s.setQualityCap(index)
                                    }
                                }
                            }
                            "source" -> {
                                if (v_value_raw.startsWith("i:") && index != null) {
                                    val streams = s.streams.value.indices
                                    // With an empty stream list the range is 0..-1, so no index is
                                    // accepted.
                                    if (index in 0..streams.last) {
                                        s.selectSource(index)
                                    }
                                } else {
                                    if (v_value_raw.startsWith("slot:")) {
                                        // A value such as "slot:X" becomes "X", and it is used
                                        // only if Languages.letters contains it.
                                        val v_slot = v_value_raw.substringAfter(':', v_value_raw)
                                            .takeIf { Languages.letters.contains(it) }
                                        if (v_slot != null) {
                                            s.requestServer(v_slot)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            "volume" -> {
                if (jsonObject != null) {
                    // Mute sets the volume to 0 and ignores any level in the same command.
                    if ((jsonObject["muted"] as? JsonPrimitive)?.content == "true") {
                        k.volume = 0.0f
                    } else {
                        val level = (jsonObject["level"] as? JsonPrimitive)?.content?.toFloatOrNull()
                        // A missing or unparseable level means full volume, and out-of-range
                        // levels are clamped: "1.7" gives 1.0 and "-0.2" gives 0.0.
                        k.volume = (level ?: 1.0f).coerceIn(0.0f, 1.0f)
                    }
                }
            }
            "pause" -> {
                // Pause toggles only while playback is wanted, and play only while it is not.
                if (k.playWhenReady) {
                    s.togglePlay()
                }
            }
            "play" -> {
                if (!k.playWhenReady) {
                    s.togglePlay()
                }
            }
            "nudge" -> {
                val num_box = value.deltaSec
                // deltaSec is multiplied by 1000: 2.5 adds 2500 to the position; results below 0 clamp to
                // 0, and zero skips the seek.
                if (num_box != 0.0) {
                    // keep the seek a second short of the end when the duration is known
                    val d2 = if (k.duration > 0L) (k.duration - 1000).coerceAtLeast(0L) else Long.MAX_VALUE
                    // Example: with a duration of 60000, position 59500 and a deltaSec of 5, the
                    // target 64500 clamps to 59000; a non-positive duration leaves the upper bound
                    // open.
                    s.seekTo((k.currentPosition + (num_box * 1000).toLong()).coerceIn(0L, d2))
                }
            }
        }
        // This runs after every action, including unknown ones and nudges of zero.
        PlayerScreen.restartJob(scope, volumeState, positionState, selectionState, sourceState, errorState)
    }
}
