/*
 * Click action for the player. It either asks for an episode through
 * PlayerScreens.onEpisodeRequested, or seeks the StreamPlayer to the end of the current segment.
 * The requestEpisode flag chosen at construction decides which, and the other path's fields are
 * then not read.
 */
package app.player2;

import app.party.PartySession;
import app.player3.Segment;
import app.player3.StreamPlayer;

// Either requests the episode or skips the player past the current segment.
public final class PlaybackAction2 implements kotlin.jvm.functions.Function0 {
    public final boolean requestEpisode;
    public final Segment segment;
    public final PartySession session;
    public final androidx.navigation.NavController navController;
    public final String mediaId;
    public final int episodeIndex;
    public final androidx.compose.runtime.MutableState state;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final StreamPlayer player;
    /**
     * Despite the name, this is a fallback position in milliseconds. It is used only when the
     * segment has no end time.
     */
    public final long fallbackMs;

    @Override
    public final Object invoke() {
        if (this.requestEpisode) {
            PlayerScreens.onEpisodeRequested(this.session, this.navController, this.mediaId, this.episodeIndex, this.state, this.scope);
        } else if (this.segment != null && this.player != null) {
            Double d = this.segment.getEnd();
            // Seeks to the segment's end time in seconds when it has one. Otherwise it converts
            // fallbackMs, for example 90500 ms becomes 90.5 seconds.
            this.player.seekToSeconds(d != null ? d.doubleValue() : this.fallbackMs / 1000.0d);
        }
        return kotlin.Unit.INSTANCE;
    }

    public PlaybackAction2(boolean z, Segment segment, PartySession partySession, androidx.navigation.NavController navController, String str, int i, androidx.compose.runtime.MutableState mutableState, kotlinx.coroutines.CoroutineScope coroutineScope, StreamPlayer streamPlayer, long j) {
        this.requestEpisode = z;
        this.segment = segment;
        this.session = partySession;
        this.navController = navController;
        this.mediaId = str;
        this.episodeIndex = i;
        this.state = mutableState;
        this.scope = coroutineScope;
        this.player = streamPlayer;
        this.fallbackMs = j;
    }
}
