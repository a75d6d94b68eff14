/*
 * Builds one lazy-list row, either the playback control row or a subtitle option button, chosen by
 * the kind each secondary constructor sets. The private primary constructor keeps untyped slots,
 * and Content casts them back by kind. Each constructor must therefore fill the slots in the order
 * Content reads them, or a cast fails at composition. The playback row sends back, play/pause and
 * forward commands through the session in the given scope. The subtitle row labels itself from the
 * first track and wires a selection action.
 */
package app.player2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import app.home.labeledButton
import kotlinx.coroutines.CoroutineScope
import app.party.PartyMedia
import app.party.PartySession
import app.party.SubtitleTrack
import app.player3.StreamPlayer

class PlayerControlsItem private constructor(
    val kind: Int,
    val label: String,
    val playing: Boolean,
    val data: Any?,
    val target: Any?,
    val source: Any?,
    val callback: Any?,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    /**
     * Kind 0 is the playback row. Here data is the scope, target the session, source the media
     * and callback the error state.
     */
    constructor(
        state: MutableState<String?>,
        scope: CoroutineScope,
        session: PartySession,
        media: PartyMedia?,
        label: String,
        playing: Boolean,
    ) : this(0, label, playing, scope, session, media, state)

    /**
     * Kind 1 is a subtitle option: data holds the tracks, target the navigator, source the
     * selection state and callback the click callback.
     */
    constructor(
        label: String,
        tracks: List<SubtitleTrack>,
        navigator: StreamPlayer,
        playing: Boolean,
        selected: MutableState<Boolean>,
        callback: () -> Unit,
    ) : this(1, label, playing, tracks, navigator, selected, callback)

    override operator fun invoke(item: LazyItemScope, composer: Composer, flags: Int) =
        (@Composable { Content() } as (Composer, Int) -> Unit)(composer, 0)

    @Composable
    fun Content() {
        if (kind == 0) {
            val app = data as CoroutineScope
            val session = target as PartySession
            val media = source as PartyMedia?
            val state = callback as MutableState<String?>
            // The play/pause lambda captures this local, and playingNow is one of its remember
            // keys. Toggling playing therefore rebuilds the lambda, which then sends the opposite
            // command.
            val playingNow = playing
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 26.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Keyed only on scope and session, so the back action survives label or playing
                // changes. It is PlaybackCommandLambda with command 1, and forward uses 2.
                val onBack = remember(app, session) {
                    PlaybackCommandLambda(app, session, state, 1) as () -> Unit
                }
                RoundIconButton(Icons.Filled.Replay10, "Back 10 seconds", 64.dp, false, onBack)
                // The centre button is larger, 88 dp against 64, and is the only one passed true.
                RoundIconButton(
                    if (playingNow) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    if (playingNow) "Pause" else "Play",
                    88.dp, true,
                    remember(label, media, app, session, playingNow) {
                        { sendCommand(app, session, state, if (playingNow) "pause" else "play") }
                    },
                )
                val onForward = remember(app, session) {
                    PlaybackCommandLambda(app, session, state, 2) as () -> Unit
                }
                RoundIconButton(Icons.Filled.Forward10, "Forward 10 seconds", 64.dp, false, onForward)
            }
        } else {
            val tracks = data as List<SubtitleTrack>
            // first() throws on an empty list, so kind 1 needs at least one track. Only the first
            // track's flags decide the SDH suffix and the hint.
            val suffix = if (tracks.first().sdh) " · SDH" else ""
            val title = label + suffix
            val navigator = target as StreamPlayer
            val selected = source as MutableState<Boolean>
            // Rebuilt when the navigator, playing flag, selection state, tracks or callback
            // change. It uses command 1 of SetFlagAndInvokeAction.
            val onClick = remember(navigator, playing, selected, tracks, callback) {
                SetFlagAndInvokeAction(navigator, playing, tracks, callback as () -> Unit, selected, 1) as () -> Unit
            }
            // The hint line appears only when the first track matches the video, and is null
            // otherwise.
            labeledButton(
                title, onClick, Modifier, playing,
                if (tracks.first().matchesVideo) "Matches this video" else null,
                null,
            )
        }
    }
}
