/*
 * Passes Media3 player callbacks into Compose state. The current Tracks go to trackState, and the
 * joined cue text goes to subtitleState. An end of playback records 1 in the ledger, but only
 * while finishedState is still false, and then sets finishedState. Every other Player.Listener
 * callback has an empty body, so those events change nothing here.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import app.ledger.LedgerEditor
import net.alvenex.tv.FlyApp

class PlayerEventListener(
    val trackState: MutableState<Tracks>,
    val subtitleState: MutableState<String?>,
    val app: FlyApp,
    val finishedState: MutableState<Boolean>
) : Player.Listener {

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    /**
     * Playback errors are not recorded by this listener; no state is written for them.
     */
    override fun onPlayerError(error: PlaybackException) {
    }

    override fun onPlaybackParametersChanged(params: PlaybackParameters) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    override fun onTrackSelectionParametersChanged(trackSelectionParameters: TrackSelectionParameters) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    // Joins the trimmed, non-empty cue texts; a blank result clears the subtitle.
    override fun onCues(cueGroup: CueGroup) {
        // Example: cue texts " Hi ", null and "there" give "Hi\nthere". An empty cue list gives
        // null.
        val text = cueGroup.cues.mapNotNull { cue -> cue.text?.toString()?.trim().takeUnless { it.isNullOrEmpty() } }.joinToString("\n").ifBlank { null }
        subtitleState.value = text
    }

    /**
     * This list overload is left empty. Subtitle text reaches subtitleState only through the
     * CueGroup overload above.
     */
    override fun onCues(cues: List<Cue>) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onTracksChanged(tracks: Tracks) {
        // The whole Tracks snapshot is replaced on each change, so readers of trackState always
        // see the latest groups.
        trackState.value = tracks
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }

    override fun onSurfaceSizeChanged(
        width: Int,
        height: Int
    ) {
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            // finishedState gates the ledger write. Repeated STATE_ENDED reports add 1 only once,
            // for as long as finishedState stays true.
            if (!finishedState.value) app.store.update { LedgerEditor(app.store.getLedgerDevice(), 1L).invoke(it) }
            finishedState.value = true
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }
}
