/*
 * Function0 with three modes that share loosely typed fields. Modes 0 and 1 pick a subtitle track,
 * either from a state's current value or as the first element of a list, apply it to a
 * StreamPlayer and then call a completion callback. The other mode, set by the five-argument
 * constructor, sets a flag state to true and launches a coroutine that loads episodes. Fields are
 * cast differently in each mode, so the constructor used and the mode must agree.
 */
package app.player2;

import app.party.PartySession;
import app.party.SubtitleTrack;
import app.player3.StreamPlayer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagAndInvokeAction implements Function0 {
    public final Object $launchTrailer;
    public final Object $onlyMovie;
    public final boolean $useAutoTrack;
    public final Object $yearFilter$delegate;
    public final androidx.compose.runtime.State $activeQuery$delegate;
    public final int $switching;

    /**
     * Always selects mode 2. The scope goes to $onlyMovie, the flag state to $yearFilter$delegate,
     * the session to $launchTrailer and the target state to $activeQuery$delegate.
     */
    public SetFlagAndInvokeAction(androidx.compose.runtime.MutableState yearFilterState, androidx.compose.runtime.MutableState activeQueryState, kotlinx.coroutines.CoroutineScope scope, PartySession partySession, boolean z) {
        this.$switching = 2;
        this.$useAutoTrack = z;
        this.$onlyMovie = scope;
        this.$yearFilter$delegate = yearFilterState;
        this.$launchTrailer = partySession;
        this.$activeQuery$delegate = activeQueryState;
    }

    /**
     * For modes 0 and 1, the arguments are the player, whether to take the state's track, the
     * fallback list of tracks, the callback to run afterwards, and the state holding the chosen
     * track.
     */
    public SetFlagAndInvokeAction(StreamPlayer streamPlayer, boolean z, List list, Function0 function0, androidx.compose.runtime.State mutableState, int mode) {
        this.$switching = mode;
        this.$onlyMovie = streamPlayer;
        this.$useAutoTrack = z;
        this.$yearFilter$delegate = list;
        this.$launchTrailer = function0;
        this.$activeQuery$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        final int mode = this.$switching;
        final Unit $returnValue = Unit.INSTANCE;
        final androidx.compose.runtime.State activeQuery = this.$activeQuery$delegate;
        final Object obj = this.$launchTrailer;
        final Object list = this.$yearFilter$delegate;
        final boolean autoTrack = this.$useAutoTrack;
        final Object obj2 = this.$onlyMovie;
        switch (mode) {
            case 0:
                {
                    SubtitleTrack track;
                    if (autoTrack) {
                        List issueOptions = PlayerScreens.getREPORT_REASONS();
                        track = (SubtitleTrack) activeQuery.getValue();
                    } else {
                        // first throws NoSuchElementException on an empty list, so the list must
                        // hold a track whenever the flag is false. Example: flag false with list
                        // [A, B] selects A.
                        track = (SubtitleTrack) kotlin.collections.CollectionsKt.first((List) list);
                    }
                    ((StreamPlayer) obj2).selectSubtitle(track, true);
                    ((Function0) obj).invoke();
                    return $returnValue;
                }
            case 1:
                {
                    // Same choice as mode 0 in one expression: flag true reads the state, flag
                    // false takes the list's first element.
                    SubtitleTrack track = autoTrack ? (SubtitleTrack) activeQuery.getValue() : (SubtitleTrack) kotlin.collections.CollectionsKt.first((List) list);
                    ((StreamPlayer) obj2).selectSubtitle(track, true);
                    ((Function0) obj).invoke();
                    return $returnValue;
                }
            default:
                {
                    kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj2;
                    // When the flag is false nothing happens at all: no state write and no
                    // coroutine.
                    if (autoTrack) {
                        Boolean value = Boolean.TRUE;
                        androidx.compose.runtime.MutableState flagState = (androidx.compose.runtime.MutableState) list;
                        // The flag is set to true before the launch, so it is already visible
                        // while the load runs. LoadEpisodesContinuation receives the same state
                        // object.
                        flagState.setValue(value);
                        LoadEpisodesContinuation load = new LoadEpisodesContinuation((PartySession) obj, (androidx.compose.runtime.MutableState) activeQuery, flagState);
                        // The launch returns at once and the episodes load in the given scope, so
                        // invoke returns before loading ends.
                        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (launched, continuation) -> load.invoke(continuation));
                    }
                    return $returnValue;
                }
        }
    }
}
